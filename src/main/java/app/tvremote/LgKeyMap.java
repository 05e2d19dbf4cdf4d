/*
 * Builds, once at class load, a single static map from key names to the LgButton sent to an LG TV,
 * covering Android KEYCODE names plus custom names such as PROGRAM, SHOW_ALL_APPS and HDMI_1 to
 * HDMI_3. Values are ssap URIs for NORMAL_COMMAND, button names for INPUT_CONTROL, app ids for
 * LAUNCH_APP and the word mute for MUTE. pairOf calls list the key first, while
 * ButtonEntries.entry calls list command type and value before the key name.
 */
package app.tvremote;

import collections.MapBuilder;

import entries.ButtonEntries;

import java.util.Map;

import support.LangUtils;

import tuples.KeyValue;

/**
 * Declares no instance members; its only content is the static table. Each key string appears
 * once, but values repeat: KEYCODE_HOME, SHOW_ALL_APPS, KEYCODE_SETTINGS and KEYCODE_MENU all send
 * the HOME input control, and digits 0 to 9 are sent as their own characters. KEYCODE_ESCAPE sends
 * EXIT and KEYCODE_GUIDE launches com.webos.app.tvuserguide. A new entry needs a key name not
 * already present, or it would collide with an existing entry under the same key.
 */
public abstract class LgKeyMap {

    // Maps Android key names to the LG command sent for them.
    public static final Map<String, LgButton> commands = MapBuilder.mapOf(new KeyValue[]{
            LangUtils.pairOf("KEYCODE_POWER", new LgButton(CommandType.NORMAL_COMMAND, "ssap://system/turnOff")),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://audio/volumeUp", "KEYCODE_VOLUME_UP"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://audio/volumeDown", "KEYCODE_VOLUME_DOWN"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://tv/channelUp", "KEYCODE_CHANNEL_UP"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://tv/channelDown", "KEYCODE_CHANNEL_DOWN"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://media.controls/play", "KEYCODE_MEDIA_PLAY"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://media.controls/pause", "KEYCODE_MEDIA_PAUSE"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://media.controls/stop", "KEYCODE_MEDIA_STOP"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://media.controls/rewind", "KEYCODE_MEDIA_REWIND"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://media.controls/fastForward", "KEYCODE_MEDIA_FAST_FORWARD"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://tv/getChannelProgramInfo", "PROGRAM"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://tv/switchInput", "KEYCODE_AVR_INPUT"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://system.launcher/open", "KEYCODE_INTERNET"),
            ButtonEntries.entry(CommandType.NORMAL_COMMAND, "ssap://com.webos.service.tv.display/set3DOn", "KEYCODE_THREE_D"),
            LangUtils.pairOf("KEYCODE_MEDIA_NEXT", new LgButton(CommandType.INPUT_CONTROL, "GOTONEXT")),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "GOTOPREV", "KEYCODE_MEDIA_PREVIOUS"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "BACK", "KEYCODE_BACK"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "UP", "KEYCODE_DPAD_UP"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "DOWN", "KEYCODE_DPAD_DOWN"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "LEFT", "KEYCODE_DPAD_LEFT"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "RIGHT", "KEYCODE_DPAD_RIGHT"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "ENTER", "KEYCODE_ENTER"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "EXIT", "KEYCODE_ESCAPE"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "HOME", "KEYCODE_HOME"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "HOME", "SHOW_ALL_APPS"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "HOME", "KEYCODE_SETTINGS"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "HOME", "KEYCODE_MENU"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "RED", "KEYCODE_PROG_RED"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "GREEN", "KEYCODE_PROG_GREEN"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "YELLOW", "KEYCODE_PROG_YELLOW"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "BLUE", "KEYCODE_PROG_BLUE"),
            LangUtils.pairOf("KEYCODE_TV", new LgButton(CommandType.LAUNCH_APP, "com.webos.app.livetv")),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "youtube.leanback.v4", "KEYCODE_YOUTUBE"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "netflix", "KEYCODE_NETFLIX"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "amazon", "KEYCODE_AMAZON"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "com.webos.app.hdmi1", "HDMI_1"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "com.webos.app.hdmi2", "HDMI_2"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "com.webos.app.hdmi3", "HDMI_3"),
            ButtonEntries.entry(CommandType.LAUNCH_APP, "com.webos.app.tvuserguide", "KEYCODE_GUIDE"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "0", "KEYCODE_0"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "1", "KEYCODE_1"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "2", "KEYCODE_2"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "3", "KEYCODE_3"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "4", "KEYCODE_4"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "5", "KEYCODE_5"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "6", "KEYCODE_6"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "7", "KEYCODE_7"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "8", "KEYCODE_8"),
            ButtonEntries.entry(CommandType.INPUT_CONTROL, "9", "KEYCODE_9"),
            LangUtils.pairOf("KEYCODE_VOLUME_MUTE", new LgButton(CommandType.MUTE, "mute"))
    });
}
