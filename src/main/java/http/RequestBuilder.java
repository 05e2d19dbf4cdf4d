/*
 * OkHttp's Request.Builder under this project's name, adding no behaviour.
 */
package http;

import okhttp3.Request;

public final class RequestBuilder extends Request.Builder {
}
