/*
 * Builds SSAP request JSON strings with type request and a uri; buildCommand and the two methods
 * built on it draw ids from requestCounter, while static buildRequest sets no id.
 */
package app.tvremote;

import json.JsonObject;

public final class SsapMessageBuilder {
    public int requestCounter;

    /**
     * payload is stored as a JSON string value, not a nested object.
     */
    public static String buildRequest(String uri, String payload) {
        JsonObject request = new JsonObject();
        request.put("type", "request");
        request.put("uri", uri);
        request.put("payload", payload);
        return request.toString();
    }

    // Request without payload; the id is a counter value or 0.
    public final String buildCommand(String cmdUrl, boolean incrementId) {
        JsonObject request = new JsonObject();
        request.put("type", "request");
        // Counter ids are strings while the fixed id is the integer 0.
        request.put("id", incrementId ? String.valueOf(this.requestCounter++) : 0);
        request.put("uri", cmdUrl);
        return request.toString();
    }

    public final String buildEmptyRequest(String cmdUrl) {
        String command = buildCommand(cmdUrl, true);
        JsonObject request = new JsonObject(command);
        request.put("type", "request");
        // Consumes two counter values per call: buildCommand takes one, then the id is replaced by
        // the next, e.g. counter 3 gives id 4 and leaves 5.
        request.put("id", String.valueOf(this.requestCounter++));
        request.put("uri", cmdUrl);
        request.put("payload", new JsonObject());
        return request.toString();
    }

    public final String buildPayloadRequest(Object value, String url, String key) {
        JsonObject payload = new JsonObject();
        payload.put(key, value);
        JsonObject request = new JsonObject(buildCommand(url, true));
        request.put("payload", payload);
        return request.toString();
    }
}
