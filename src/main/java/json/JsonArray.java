/*
 * Wraps an org.json array; getObject wraps null when the index is out of range or holds no object.
 */
package json;

import org.json.JSONArray;

public final class JsonArray {
    public final JSONArray array;

    public JsonArray(JSONArray array) {
        this.array = array;
    }

    public final int length() {
        return this.array.length();
    }

    public final JsonObject getObject(int index) {
        return new JsonObject(this.array.optJSONObject(index));
    }
}
