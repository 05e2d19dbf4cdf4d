package standin;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

// The stand-in TVs' side of a websocket: it answers a close from the remote, as a TV does.
public abstract class ClosingPeer extends WebSocketListener {
    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(code, reason);
    }
}
