/*
 * Routes WebSocket callbacks for two different sockets through one class, choosing behaviour per
 * callback from the kind given at construction. On the mouse socket the close and message
 * callbacks only write debug output, and onOpen also records an event on the LG connection. On the
 * Samsung socket, closing tears the connection down and a connect failure reports it. Each text
 * frame is parsed as JSON and dispatched on its event field to disconnect, fail, complete the
 * connection or collect installed apps. Each branch casts the shared handler to a concrete
 * connection type, so handler and kind must agree.
 */
package app.tvremote;

import com.allrcs.hitachi_remote_control.core.model.data.DeviceApp;
import com.google.android.gms.internal.ads.dw;

import http.DebugLog;
import http.HttpResponse;
import http.WebSocket;

import java.util.Locale;

import json.JsonArray;
import json.JsonObject;

import listeners.WebSocketCallbacks;

import logging.Logger;

import remote.SocketHandler;

import samsung.SamsungTvConnection;

import support.LangUtils;

import text.StringMatching;

import websocket.WebSocketSession;

// Kind 0 listens on the LG mouse socket, any other kind on the Samsung connection socket.
public final class ControlSocketListener extends WebSocketCallbacks {
    public final int kind;
    /**
     * Cast to LgTvConnection in onOpen for kind 0 and to SamsungTvConnection in the other
     * branches; a handler of the wrong class throws ClassCastException at the first cast.
     */
    public final SocketHandler handler;

    public ControlSocketListener(SocketHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClosed(WebSocketSession webSocket, int code, String reason) {
        switch (this.kind) {
            case 0:
                DebugLog.debug("mouse socket is closed: " + reason + " " + code);
                break;
            default:
                // onClosed does nothing for the Samsung socket; its teardown happens in onClosing.
                break;
        }
    }

    @Override
    public final void onClosing(WebSocketSession webSocket, int code, String reason) {
        switch (this.kind) {
            case 0:
                DebugLog.debug("mouse socket is closing: " + reason + " " + code);
                break;
            default:
                DebugLog.debug("onClosing connection");
                // Answers the close with normal closure code 1000 before disconnecting the Samsung
                // connection.
                webSocket.close(null, 1000);
                ((SamsungTvConnection) this.handler).disconnect();
                break;
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable throwable, HttpResponse response) {
        switch (this.kind) {
            case 0:
                dw.y("got error on mouse socket: ", throwable.getMessage());
                break;
            default:
                String message = throwable.getMessage();
                DebugLog.debug("onFailure of socket: " + message);
                // Only a non-null message containing failed to connect to, compared after
                // ROOT-locale lowercasing, reports a failed connection; e.g. Failed to connect to
                // host matches, while a timeout or reset message is only logged.
                if (message != null) {
                    if (StringMatching.contains(message.toLowerCase(Locale.ROOT), "failed to connect to", false)) {
                        DebugLog.debug("onFailure of socket completely");
                        ((SamsungTvConnection) this.handler).onConnectionFailed();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onMessage(WebSocketSession webSocket, String text) {
        switch (this.kind) {
            case 0:
                DebugLog.debug("got message for mouse socket: ".concat(text));
                break;
            default:
                // The whole frame becomes a JsonObject; an event string matching none of the four
                // below leaves the connection untouched.
                JsonObject message = new JsonObject(text);
                DebugLog.debug("got message: " + message);
                String event = message.getString("event");
                if (LangUtils.areEqual("ms.channel.clientDisconnect", event)) {
                    ((SamsungTvConnection) this.handler).disconnect();
                } else if (LangUtils.areEqual("ms.channel.unauthorized", event)) {
                    SamsungTvConnection samsungTvConnection = (SamsungTvConnection) this.handler;
                    // unauthorized fails the attempt only before the connection is established;
                    // once connected it is ignored.
                    if (!samsungTvConnection.isConnected()) {
                        samsungTvConnection.onConnectionFailed();
                    }
                } else if (LangUtils.areEqual("ms.channel.connect", event)) {
                    SamsungTvConnection samsungTvConnection = (SamsungTvConnection) this.handler;
                    // connect events are acted on only while not yet connected.
                    if (!samsungTvConnection.isConnected()) {
                        // On port 8002 a token is required: data.token in this frame, if present,
                        // replaces the held token and is saved under SAMSUNG_TOKEN; on any other
                        // port the connection completes without one.
                        if (samsungTvConnection.port == 8002) {
                            JsonObject connectMessage = new JsonObject(text);
                            DebugLog.debug("connectAfterSavingToken: " + connectMessage);
                            if (connectMessage.has("data")) {
                                JsonObject data = new JsonObject(connectMessage.get("data").toString());
                                if (data.has("token")) {
                                    samsungTvConnection.token = data.getString("token");
                                    samsungTvConnection.preferences.save("SAMSUNG_TOKEN", samsungTvConnection.token);
                                }
                            }
                            // A token held from earlier still satisfies this check when the frame
                            // carries none; only an empty token fails the attempt.
                            if (LangUtils.areEqual(samsungTvConnection.token, "")) {
                                samsungTvConnection.onConnectionFailed();
                            } else {
                                samsungTvConnection.completeConnection();
                            }
                        } else {
                            samsungTvConnection.completeConnection();
                        }
                    }
                } else if (LangUtils.areEqual("ed.installedApp.get", event)) {
                    SamsungTvConnection samsungTvConnection = (SamsungTvConnection) this.handler;
                    JsonObject appsMessage = new JsonObject(text);
                    DebugLog.debug("fetchAppsFromResponse: " + appsMessage);
                    if (appsMessage.has("data")) {
                        // Apps come from data.data; entries lacking name or appId are skipped,
                        // icon becomes null when absent, and each kept entry is appended to the
                        // connection's apps.
                        JsonObject data = new JsonObject(appsMessage.get("data").toString());
                        if (data.has("data")) {
                            JsonArray appList = data.getArray("data");
                            int count = appList.length();
                            for (int index = 0; index < count; index++) {
                                JsonObject app = appList.getObject(index);
                                if (app.has("name") && app.has("appId")) {
                                    samsungTvConnection.apps.add(new DeviceApp(null, app.getString("name"), app.getString("appId"), app.has("icon") ? app.getString("icon") : null, null, null, null, 113, null));
                                }
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onOpen(WebSocketSession webSocket, HttpResponse response) {
        switch (this.kind) {
            case 0:
                // Opening the mouse socket is recorded on the LG connection under the LG logger
                // tag; the Samsung socket does nothing on open.
                Logger logger = LgTvConnection.logger;
                DebugLog.debug("mouse socket is open.");
                ((LgTvConnection) this.handler).logEvent("createMouseWebSocketClient", "opened mouse socket", logger.getTag());
                break;
            default:
                break;
        }
    }
}
