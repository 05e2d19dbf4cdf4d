/*
 * send and close pass on OkHttp's result, which is false once the socket is closing or closed;
 * close takes the reason before the code.
 */
package websocket;

// An open websocket over OkHttp's.
public class WebSocketSession {
    public final okhttp3.WebSocket socket;

    public WebSocketSession(okhttp3.WebSocket socket) {
        this.socket = socket;
    }

    public final boolean send(String text) {
        return this.socket.send(text);
    }

    public final boolean close(String reason, int code) {
        return this.socket.close(code, reason);
    }
}
