/*
 * Wraps an OkHttpClient and opens websockets on it, returning each one as this project's
 * WebSocket.
 */
package http;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import listeners.WebSocketCallbacks;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpClient {
    public final OkHttpClient client;

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    // A client that trusts any certificate, as TVs serve their own, and checks hosts with the given verifier.
    public static HttpClient trustingAll(HostnameVerifier verifier) {
        // Both checks are empty, so any chain, signed by anyone, is accepted.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // The list of accepted issuers is empty, since no issuer is checked.
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent; null randomness takes the
            // default source.
            context.init(null, new TrustManager[]{trustAll}, null);
            // OkHttp needs the trust manager as well as the factory to clean certificate chains.
            return new HttpClient(new OkHttpClient.Builder().sslSocketFactory(context.getSocketFactory(), trustAll).hostnameVerifier(verifier).build());
        } catch (GeneralSecurityException e) {
            // Any setup error becomes an unchecked exception, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }

    public final WebSocket newWebSocket(Request request, WebSocketCallbacks listener) {
        // OkHttp connects in the background and returns at once; every event goes to the listener.
        return new WebSocket(this.client.newWebSocket(request, listener));
    }
}
