package remote;

import android.content.SharedPreferences;

// What the connections keep between runs (the LG client key, the Samsung token).
public final class Preferences {
    public final SharedPreferences shared;

    public Preferences(SharedPreferences shared) {
        this.shared = shared;
    }

    public final void save(String key, String value) {
        this.shared.edit().putString(key, value).apply();
    }

    public final String get(String key) {
        return this.shared.getString(key, "");
    }
}
