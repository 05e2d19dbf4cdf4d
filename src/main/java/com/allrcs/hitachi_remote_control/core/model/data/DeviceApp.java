package com.allrcs.hitachi_remote_control.core.model.data;

// An app on the TV. The int marks with bits 0, 4, 5 and 6 the values left at their defaults; the last value is unused.
public final class DeviceApp {
    public final String name;
    public final String appId;
    public final String icon;

    public DeviceApp(String id, String name, String appId, String icon, String category, String version, String banner, int defaults, Object marker) {
        this.name = name;
        this.appId = appId;
        this.icon = icon;
    }
}
