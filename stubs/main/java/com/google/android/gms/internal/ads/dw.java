package com.google.android.gms.internal.ads;

import android.util.Log;

// Stand-in for the ads SDK's class, which can't be had here: it only logs what the listeners report.
public final class dw {
    public static void y(String prefix, String message) {
        Log.e("dw", prefix + message);
    }
}
