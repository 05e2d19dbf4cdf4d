/*
 * Each request the mock server gets is upgraded to a websocket that first sends a greeting built
 * from the request's token parameter: on port 8002 a missing or unknown token gets a new one, or
 * an unauthorized event while the remote isn't allowed. Installed-app requests get the configured
 * list, and open sockets are kept for closeChannel.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for a Samsung TV, a device that can't be had here (for the tests and the example): it serves the remote-control
// channel on the loopback, ws on 8001 or wss on 8002 where it issues tokens while the viewer allows the remote, and lists
// its apps.
public final class StandInSamsungTv extends Dispatcher {
    public volatile boolean allowed;
    private final MockWebServer server = new MockWebServer();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final String[][] apps;

    // apps: name, app id and icon of each
    public StandInSamsungTv(int port, boolean allowed, String[]... apps) throws IOException {
        this.allowed = allowed;
        this.apps = apps;
        if (port == 8002) {
            HeldCertificate certificate = new HeldCertificate.Builder().build();
            this.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        }
        this.server.setDispatcher(this);
        this.server.start(InetAddress.getLoopbackAddress(), port);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String token = request.getRequestUrl().queryParameter("token");
        return new MockResponse().withWebSocketUpgrade(new ClosingPeer() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                sockets.add(socket);
                try {
                    socket.send(greeting(token).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    if (new JSONObject(text).getJSONObject("params").getString("event").equals("ed.installedApp.get")) {
                        JSONArray list = new JSONArray();
                        for (String[] app : apps) {
                            list.put(new JSONObject().put("name", app[0]).put("appId", app[1]).put("icon", app[2]));
                        }
                        socket.send(new JSONObject().put("event", "ed.installedApp.get").put("data", new JSONObject().put("data", list)).toString());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private JSONObject greeting(String token) throws JSONException {
        JSONObject data = new JSONObject();
        if (this.server.getPort() == 8002 && (token == null || !this.tokens.contains(token))) {
            if (!this.allowed) {
                return new JSONObject().put("event", "ms.channel.unauthorized");
            }
            String issued = UUID.randomUUID().toString();
            this.tokens.add(issued);
            data.put("token", issued);
        }
        return new JSONObject().put("event", "ms.channel.connect").put("data", data);
    }

    // Closes the channel from the TV's side.
    public void closeChannel() {
        for (WebSocket socket : this.sockets) {
            socket.close(1000, "bye");
        }
    }

    public void stop() throws IOException {
        this.server.shutdown();
    }
}
