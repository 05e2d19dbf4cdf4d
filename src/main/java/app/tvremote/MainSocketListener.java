/*
 * Handles the LG TV's main control WebSocket for an LgTvConnection: on open it sends the pairing
 * message given at construction, and each incoming text frame is parsed as JSON and dispatched on
 * its type field. Registration saves the client key, moves the connection to CONFIGURING_DEVICE
 * and sends requests for the pointer socket, connection info and launch points. Responses handled
 * by the response branch open the mouse socket, fill the app list or set the MAC address. Errors
 * and failures end in disconnect or handleSocketClosed, except a close whose reason is closing
 * main socket.
 */
package app.tvremote;

import android.os.Handler;
import android.os.Looper;

import bytes.ByteSequence;

import com.allrcs.hitachi_remote_control.core.model.data.DeviceApp;
import com.google.android.gms.internal.ads.dw;

import http.DebugLog;
import http.HttpClient;
import http.HttpResponse;
import http.RequestBuilder;
import http.WebSocket;

import java.util.Locale;

import json.JsonArray;
import json.JsonObject;

import listeners.WebSocketCallbacks;

import logging.Logger;

import state.ConnectionState;

import support.LangUtils;

import websocket.WebSocketSession;

public final class MainSocketListener extends WebSocketCallbacks {
    /**
     * The LG connection whose state, sockets, preferences and app list the callbacks update.
     */
    public final LgTvConnection controller;
    public final String pairingMessage;

    public MainSocketListener(LgTvConnection controller, String pairingMessage) {
        this.controller = controller;
        this.pairingMessage = pairingMessage;
    }

    @Override
    public final void onClosed(WebSocketSession socket, int code, String reason) {
        DebugLog.debug("main socket closed. reason: " + reason + ", code: " + code);
        DebugLog.trace("WebSocketListener_onClosed | reason: " + reason + ", code: " + code);
        // A close whose reason is exactly closing main socket skips handleSocketClosed; any other
        // reason runs it.
        if (!LangUtils.areEqual(reason, "closing main socket")) {
            LgTvConnection.handleSocketClosed(this.controller);
        }
    }

    @Override
    public final void onClosing(WebSocketSession socket, int code, String reason) {
        DebugLog.trace("WebSocketListener_onClosing | reason: " + reason + ", code: " + code);
    }

    @Override
    public final void onFailure(WebSocket socket, Throwable throwable, HttpResponse response) {
        DebugLog.trace("WebSocketListener_onFailure | Response: " + response);
        dw.y("Socket failed: ", throwable.getMessage());
        // Every failure runs handleSocketClosed, without the reason filter onClosed applies.
        LgTvConnection.handleSocketClosed(this.controller);
    }

    @Override
    public final void onMessage(WebSocketSession webSocket, String text) {
        LgTvConnection lgTvConnection = this.controller;
        JsonObject message = new JsonObject(text);
        String type = message.optString("type");
        // A frame whose type is empty is not dispatched, and a type other than the three cases
        // falls through; both are still traced and logged below.
        if (type.length() != 0) {
            // payload may be missing or not an object; each case tests instanceof JsonObject,
            // which is already false for null, before reading it.
            Object payload = message.opt("payload");
            switch (type) {
                case "error":
                    // While a PIN is awaited only an error whose errorText lowercases to invalid
                    // pin code, e.g. Invalid PIN Code, disconnects, and other errors are ignored;
                    // when no PIN is awaited any error disconnects.
                    if (lgTvConnection.isAwaitingPin()) {
                        if (payload != null && (payload instanceof JsonObject)) {
                            JsonObject error = (JsonObject) payload;
                            if (error.has("errorText")) {
                                if (LangUtils.areEqual("invalid pin code", error.getString("errorText").toLowerCase(Locale.ROOT))) {
                                    lgTvConnection.logEvent("handleIncomingMessage", "wrong pin code", LgTvConnection.logTag);
                                    lgTvConnection.disconnect();
                                    break;
                                }
                            }
                        }
                    } else {
                        lgTvConnection.disconnect();
                        break;
                    }
                    break;
                case "registered":
                    if (payload != null && (payload instanceof JsonObject)) {
                        // State changes to CONFIGURING_DEVICE before the follow-up requests go
                        // out, sent as pointer socket, connection info, then launch points; the
                        // pointer request carries id 0 and the other two take counter ids.
                        lgTvConnection.setState(ConnectionState.CONFIGURING_DEVICE);
                        SsapMessageBuilder ssapMessageBuilder = lgTvConnection.messageBuilder;
                        String pointerSocketRequest = ssapMessageBuilder.buildCommand("ssap://com.webos.service.networkinput/getPointerInputSocket", false);
                        String launchPointsRequest = ssapMessageBuilder.buildEmptyRequest("ssap://com.webos.applicationManager/listLaunchPoints");
                        String connectionInfoRequest = ssapMessageBuilder.buildEmptyRequest("ssap://com.webos.service.connectionmanager/getinfo");
                        lgTvConnection.send(pointerSocketRequest);
                        lgTvConnection.send(connectionInfoRequest);
                        lgTvConnection.send(launchPointsRequest);
                        lgTvConnection.logEvent("handleIncomingMessage", "device registered", LgTvConnection.logTag);
                        String clientKey = ((JsonObject) payload).optString("client-key");
                        lgTvConnection.preferences.save("LG_CLIENT_KEY", clientKey);
                        // Runs MainLooperTask on the main thread 500 ms later, whichever thread
                        // delivered this frame.
                        new Handler(Looper.getMainLooper()).postDelayed(new MainLooperTask(14, lgTvConnection), 500L);
                        break;
                    }
                    break;
                case "response":
                    if (payload != null && (payload instanceof JsonObject)) {
                        JsonObject response = (JsonObject) payload;
                        // Checks run in order: pairingType PIN, socketPath, launchPoints,
                        // wifiInfo; a pairingType other than PIN falls through to the later
                        // checks, and a payload matching none changes nothing.
                        if (response.has("pairingType") && LangUtils.areEqual("PIN", response.getString("pairingType"))) {
                            lgTvConnection.logEvent("handleIncomingMessage", "asking for pin", LgTvConnection.logTag);
                            lgTvConnection.setState(ConnectionState.REQUESTING_PIN);
                            break;
                        } else if (response.has("socketPath")) {
                            lgTvConnection.logEvent("handleIncomingMessage", "connect mouse socket", LgTvConnection.logTag);
                            String socketPath = response.getString("socketPath");
                            // An empty socketPath is ignored; otherwise the old mouse socket is
                            // closed and a fresh HttpClient and kind-0 ControlSocketListener open
                            // the new one at that URL, stored in mouseSocket.
                            if (socketPath.length() != 0) {
                                lgTvConnection.closeMouseSocket();
                                HttpClient httpClient = LgTvConnection.createHttpClient();
                                lgTvConnection.httpClient = httpClient;
                                ControlSocketListener mouseSocketListener = new ControlSocketListener(lgTvConnection, 0);
                                RequestBuilder requestBuilder = new RequestBuilder();
                                requestBuilder.url(socketPath);
                                lgTvConnection.mouseSocket = httpClient.newWebSocket(requestBuilder.build(), mouseSocketListener);
                                break;
                            }
                        } else {
                            if (response.has("launchPoints")) {
                                lgTvConnection.logEvent("handleIncomingMessage", "fetch apps", LgTvConnection.logTag);
                                JsonArray launchPoints = response.getArray("launchPoints");
                                int count = launchPoints.length();
                                for (int index = 0; index < count; index++) {
                                    JsonObject launchPoint = launchPoints.getObject(index);
                                    // Launch points without a title are skipped yet still logged;
                                    // titled ones must also carry id and largeIcon, read with
                                    // getString, and are appended to the apps.
                                    if (launchPoint.has("title")) {
                                        lgTvConnection.apps.add(new DeviceApp(null, launchPoint.getString("title"), launchPoint.getString("id"), launchPoint.getString("largeIcon"), null, null, null, 113, null));
                                    }
                                    DebugLog.debug("add app: " + launchPoint);
                                }
                                break;
                            } else if (response.has("wifiInfo")) {
                                lgTvConnection.logEvent("handleIncomingMessage", "fetch mac", LgTvConnection.logTag);
                                JsonObject wifiInfo = response.getObject("wifiInfo");
                                if (wifiInfo.has("macAddress")) {
                                    String macAddress = wifiInfo.getString("macAddress");
                                    // An empty macAddress leaves the stored address unchanged.
                                    if (macAddress.length() > 0) {
                                        lgTvConnection.setMacAddress(macAddress);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
        DebugLog.trace("WebSocketListener_onMessage | text: ".concat(text));
        DebugLog.debug("Got incoming message: ".concat(text));
    }

    @Override
    public final void onBinaryMessage(WebSocketSession socket, ByteSequence bytes) {
        // Binary frames are only traced, never dispatched.
        DebugLog.trace("WebSocketListener_onMessage | text: " + bytes);
    }

    @Override
    public final void onOpen(WebSocketSession socket, HttpResponse response) {
        Logger logger = LgTvConnection.logger;
        DebugLog.trace("WebSocketListener_onOpen | Response: " + response);
        String tag = logger.getTag();
        LgTvConnection lgTvConnection = this.controller;
        lgTvConnection.logEvent("createMainWebSocketClient", "opened main socket", tag);
        WebSocketSession mainSocket = lgTvConnection.mainSocket;
        if (mainSocket != null) {
            // The pairing message goes through the connection's stored mainSocket, not the socket
            // parameter; if that field is still null here, nothing is sent.
            mainSocket.send(this.pairingMessage);
        }
    }
}
