/*
 * Logs messages under the tag DebugLog: debug at Log.d level, trace at verbose level.
 */
package http;

import android.util.Log;

public final class DebugLog {
    public static final String TAG = "DebugLog";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void trace(String message) {
        Log.v(TAG, message);
    }
}
