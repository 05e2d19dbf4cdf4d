package http;

import websocket.WebSocketSession;

// The same socket as WebSocketSession, under the name that failure callbacks and HttpClient use.
public final class WebSocket extends WebSocketSession {
    public WebSocket(okhttp3.WebSocket socket) {
        super(socket);
    }
}
