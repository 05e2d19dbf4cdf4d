/*
 * Builds the SSAP and Samsung messages and reads the replies through one org.json object. put
 * returns this, so calls chain, and the readers return null or an empty string for a missing key
 * instead of throwing.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

// A JSON object over Android's org.json that throws no checked exception.
public final class JsonObject {
    public final JSONObject object;

    public JsonObject() {
        this(new JSONObject());
    }

    public JsonObject(JSONObject object) {
        this.object = object;
    }

    public JsonObject(String text) {
        try {
            this.object = new JSONObject(text);
        } catch (JSONException e) {
            // A parse failure becomes an IllegalArgumentException, with the JSONException as its
            // cause.
            throw new IllegalArgumentException(e);
        }
    }

    public final JsonObject put(String key, Object value) {
        try {
            // A nested JsonObject is stored as its org.json object; other values pass through
            // JSONObject.wrap, which turns a List, such as the LG permissions, into a JSONArray.
            this.object.put(key, value instanceof JsonObject ? ((JsonObject) value).object : JSONObject.wrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public final boolean has(String key) {
        return this.object.has(key);
    }

    public final Object get(String key) {
        return opt(key);
    }

    public final String getString(String key) {
        // Unlike optString, a missing key gives null rather than an empty string.
        return this.object.optString(key, null);
    }

    public final String optString(String key) {
        return this.object.optString(key);
    }

    public final Object opt(String key) {
        Object value = this.object.opt(key);
        // Nested objects come back wrapped; arrays come back as raw JSONArray.
        return value instanceof JSONObject ? new JsonObject((JSONObject) value) : value;
    }

    public final JsonArray getArray(String key) {
        return new JsonArray(this.object.optJSONArray(key));
    }

    public final JsonObject getObject(String key) {
        return new JsonObject(this.object.optJSONObject(key));
    }

    @Override
    public final String toString() {
        return this.object.toString();
    }
}
