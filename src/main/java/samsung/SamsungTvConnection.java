/*
 * Connects to a Samsung TV and loads its app list. The saved token is read once, when the object
 * is built, and connect builds the channel URL from it and from the port. The socket opens with a
 * client that accepts any certificate and passes its events to ControlSocketListener.
 * onConnectionFailed and disconnect both close the socket and end in DISCONNECTED.
 */
package samsung;

import app.tvremote.ControlSocketListener;
import app.tvremote.TrustAllHostnameVerifier;

import http.DebugLog;
import http.HttpClient;
import http.RequestBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import json.JsonObject;

import remote.Preferences;
import remote.SocketHandler;

import state.ConnectionState;

import websocket.WebSocketSession;

// The connection to a Samsung TV's remote-control channel: ws on port 8001, wss with a token on 8002.
public final class SamsungTvConnection extends SocketHandler {
    public final int port;
    public volatile String token;
    public volatile WebSocketSession socket;

    public SamsungTvConnection(Preferences preferences, String host, int port) {
        super(preferences, host);
        this.port = port;
        this.token = preferences.get("SAMSUNG_TOKEN");
    }

    @Override
    public final void connect() {
        setState(ConnectionState.CONNECTING);
        // The client name is sent Base64-encoded: "TV Remote" becomes VFYgUmVtb3Rl.
        String name = Base64.getEncoder().encodeToString("TV Remote".getBytes(StandardCharsets.UTF_8));
        String url = (this.port == 8002 ? "wss://" : "ws://") + this.host + ":" + this.port + "/api/v2/channels/samsung.remote.control?name=" + name;
        // Preferences.get gives an empty string when no token is saved, and then no token
        // parameter is added, and port 8001 never sends one; with port 8002 and a token t, the URL
        // ends ?name=VFYgUmVtb3Rl&token=t.
        if (this.port == 8002 && this.token.length() != 0) {
            url += "&token=" + this.token;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(url);
        this.socket = HttpClient.trustingAll(new TrustAllHostnameVerifier(2)).newWebSocket(requestBuilder.build(), new ControlSocketListener(this, 1));
    }

    // Connected: asks the TV for its installed apps, which ControlSocketListener reads into apps.
    public final void completeConnection() {
        setState(ConnectionState.CONNECTED);
        // The request goes as an ms.channel.emit message with these params nested; if disconnect
        // has already cleared the socket, nothing is sent, but the state stays CONNECTED.
        JsonObject params = new JsonObject().put("event", "ed.installedApp.get").put("to", "host");
        WebSocketSession socket = this.socket;
        if (socket != null) {
            socket.send(new JsonObject().put("method", "ms.channel.emit").put("params", params).toString());
        }
    }

    public final void onConnectionFailed() {
        DebugLog.debug("connection failed");
        disconnect();
    }

    @Override
    public final void disconnect() {
        WebSocketSession socket = this.socket;
        // The field is cleared before the close so that other methods stop using the socket; code
        // 1000 is a normal closure.
        this.socket = null;
        if (socket != null) {
            socket.close(null, 1000);
        }
        setState(ConnectionState.DISCONNECTED);
    }

    public final boolean isConnected() {
        return this.state == ConnectionState.CONNECTED;
    }
}
