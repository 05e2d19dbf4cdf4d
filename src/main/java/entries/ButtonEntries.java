/*
 * Makes one key-map entry: a key name paired with an LG button of that type and value.
 */
package entries;

import app.tvremote.CommandType;
import app.tvremote.LgButton;

import support.LangUtils;

import tuples.KeyValue;

public final class ButtonEntries {
    public static KeyValue<String, LgButton> entry(CommandType type, String value, String key) {
        return LangUtils.pairOf(key, new LgButton(type, value));
    }
}
