/*
 * Wraps an OkHttp response for the callbacks; toString prints null when the response is null.
 */
package http;

import okhttp3.Response;

public final class HttpResponse {
    public final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.response);
    }
}
