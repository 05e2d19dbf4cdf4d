/*
 * Pairs with an LG TV and sends it remote keys. connect opens the main socket with a client that
 * accepts any certificate, and hands the register message, carrying any saved client key, to
 * MainSocketListener, which receives the socket's events. sendPin answers the TV's PIN request,
 * and sendKey sends each mapped key on the main socket or the pointer socket. Both socket fields
 * are volatile and can be cleared while a method runs, so each method that sends or closes reads
 * the field once into a local. disconnect and handleSocketClosed clear both sockets and end in
 * DISCONNECTED.
 */
package app.tvremote;

import android.util.Log;

import http.HttpClient;
import http.RequestBuilder;

import java.util.Arrays;

import json.JsonObject;

import logging.Logger;

import remote.Preferences;
import remote.SocketHandler;

import state.ConnectionState;

import websocket.WebSocketSession;

// The connection to an LG webOS TV: SSAP requests on the main socket (wss, port 3001), buttons on the pointer socket.
public final class LgTvConnection extends SocketHandler {
    public static final String logTag = "LgTvConnection";
    public static final Logger logger = new Logger(logTag);

    public final SsapMessageBuilder messageBuilder = new SsapMessageBuilder();
    public volatile HttpClient httpClient;
    public volatile WebSocketSession mainSocket;
    public volatile WebSocketSession mouseSocket;
    public volatile String macAddress;
    /**
     * The last mute value sent, not read from the TV: it starts false, so the first MUTE sends
     * true and the second sends false.
     */
    public boolean muted;

    public LgTvConnection(Preferences preferences, String host) {
        super(preferences, host);
    }

    /**
     * Each connect builds a new client with verifier variant 0; SamsungTvConnection uses variant
     * 2.
     */
    public static HttpClient createHttpClient() {
        return HttpClient.trustingAll(new TrustAllHostnameVerifier(0));
    }

    // The TV closed the main socket or it failed.
    public static void handleSocketClosed(LgTvConnection connection) {
        connection.logEvent("handleSocketClosed", "main socket lost", logTag);
        // Cleared first, so that later send calls drop their messages instead of writing to the
        // lost socket.
        connection.mainSocket = null;
        connection.closeMouseSocket();
        connection.setState(ConnectionState.DISCONNECTED);
    }

    @Override
    public final void connect() {
        setState(ConnectionState.CONNECTING);
        JsonObject manifest = new JsonObject().put("manifestVersion", 1).put("permissions", Arrays.asList("LAUNCH", "CONTROL_POWER",
                "CONTROL_AUDIO", "CONTROL_INPUT_TV", "CONTROL_INPUT_MEDIA_PLAYBACK", "CONTROL_DISPLAY", "CONTROL_MOUSE_AND_KEYBOARD",
                "READ_CURRENT_CHANNEL", "READ_INSTALLED_APPS", "READ_NETWORK_STATE"));
        JsonObject payload = new JsonObject().put("forcePairing", false).put("pairingType", "PIN").put("manifest", manifest);
        String clientKey = this.preferences.get("LG_CLIENT_KEY");
        // Preferences.get gives an empty string when no key is saved; with a saved key,
        // StandInLgTv answers registered at once and no PIN is asked for.
        if (clientKey.length() != 0) {
            payload.put("client-key", clientKey);
        }
        String register = new JsonObject().put("type", "register").put("id", "register_0").put("payload", payload).toString();
        this.httpClient = createHttpClient();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url("wss://" + this.host + ":3001");
        this.mainSocket = this.httpClient.newWebSocket(requestBuilder.build(), new MainSocketListener(this, register));
    }

    public final void sendPin(String pin) {
        // The PIN goes as the pin field of a setPin request; StandInLgTv answers a wrong PIN with
        // an error, after which the tests expect DISCONNECTED.
        send(this.messageBuilder.buildPayloadRequest(pin, "ssap://pairing/setPin", "pin"));
    }

    // Sends the LG command mapped to an Android key name; an unknown name sends nothing.
    public final void sendKey(String keyName) {
        LgButton button = LgKeyMap.commands.get(keyName);
        if (button == null) {
            return;
        }
        switch (button.type) {
            case NORMAL_COMMAND:
                send(this.messageBuilder.buildCommand(button.value, true));
                break;
            case INPUT_CONTROL:
                // Buttons are dropped while the pointer socket is not open; DPAD_UP, for example,
                // goes as the lines type:button and name:UP, each ended by a newline, followed by
                // a blank line.
                WebSocketSession mouseSocket = this.mouseSocket;
                if (mouseSocket != null) {
                    mouseSocket.send("type:button\nname:" + button.value + "\n\n");
                }
                break;
            case LAUNCH_APP:
                send(this.messageBuilder.buildPayloadRequest(button.value, "ssap://system.launcher/launch", "id"));
                break;
            case MUTE:
                this.muted = !this.muted;
                send(this.messageBuilder.buildPayloadRequest(this.muted, "ssap://audio/setMute", "mute"));
                break;
        }
    }

    public final void send(String message) {
        WebSocketSession mainSocket = this.mainSocket;
        if (mainSocket != null) {
            // The result of send is ignored, and with no socket the message is dropped, so callers
            // get no sign that it was lost.
            mainSocket.send(message);
        }
    }

    @Override
    public final void disconnect() {
        WebSocketSession mainSocket = this.mainSocket;
        this.mainSocket = null;
        if (mainSocket != null) {
            // Code 1000 is a normal closure; the state becomes DISCONNECTED right away, not when
            // the TV confirms the close.
            mainSocket.close("closing main socket", 1000);
        }
        closeMouseSocket();
        setState(ConnectionState.DISCONNECTED);
    }

    public final void closeMouseSocket() {
        WebSocketSession mouseSocket = this.mouseSocket;
        this.mouseSocket = null;
        if (mouseSocket != null) {
            mouseSocket.close(null, 1000);
        }
    }

    public final boolean isAwaitingPin() {
        return this.state == ConnectionState.REQUESTING_PIN;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public final void logEvent(String event, String message, String tag) {
        Log.i(tag, event + ": " + message);
    }
}
