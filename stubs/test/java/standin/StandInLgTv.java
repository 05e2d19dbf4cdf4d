/*
 * Answers every request it does not recognise with returnValue true and records it, where a webOS
 * TV answers an unknown URI with an error.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for an LG webOS TV, a device that can't be had here (for the tests and the example): it serves SSAP over wss
// on the loopback at port 3001 and a pointer socket, pairs by its PIN, answers from its apps and MAC address, and records
// every other request and every button it is sent.
public final class StandInLgTv extends Dispatcher {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    /**
     * Client keys live only in this object, so a new StandInLgTv asks for the PIN again, while a
     * TV keeps the keys it has paired.
     */
    private final Set<String> clientKeys = ConcurrentHashMap.newKeySet();
    private final String pin;
    private final String macAddress;
    private final String[][] apps;

    private final WebSocketListener pointer = new ClosingPeer() {
        @Override
        public void onMessage(WebSocket socket, String text) {
            received.add(text);
        }
    };

    private final WebSocketListener main = new ClosingPeer() {
        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                socket.send(answer(new JSONObject(text)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    // apps: title, id and icon of each
    public StandInLgTv(String pin, String macAddress, String[]... apps) throws IOException {
        this.pin = pin;
        this.macAddress = macAddress;
        this.apps = apps;
        HeldCertificate certificate = new HeldCertificate.Builder().build();
        this.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        this.server.setDispatcher(this);
        this.server.start(InetAddress.getLoopbackAddress(), 3001);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(request.getPath().equals("/pointer") ? this.pointer : this.main);
    }

    private JSONObject answer(JSONObject message) throws JSONException {
        JSONObject payload = message.optJSONObject("payload");
        String uri = message.optString("uri");
        JSONObject answer = new JSONObject().put("id", message.opt("id")).put("type", "response");
        JSONObject result = new JSONObject().put("returnValue", true);
        if (message.getString("type").equals("register")) {
            String key = payload.optString("client-key");
            if (this.clientKeys.contains(key)) {
                return answer.put("type", "registered").put("payload", new JSONObject().put("client-key", key));
            }
            result.put("pairingType", "PIN");
        } else if (uri.equals("ssap://pairing/setPin")) {
            // The PIN is fixed by the constructor, where a TV shows a new one on its screen.
            if (!payload.optString("pin").equals(this.pin)) {
                return answer.put("type", "error").put("payload", new JSONObject().put("errorText", "Invalid PIN code"));
            }
            String key = UUID.randomUUID().toString();
            this.clientKeys.add(key);
            return answer.put("type", "registered").put("payload", new JSONObject().put("client-key", key));
        } else if (uri.endsWith("/getPointerInputSocket")) {
            result.put("socketPath", "wss://" + this.server.getHostName() + ":" + this.server.getPort() + "/pointer");
        } else if (uri.endsWith("/listLaunchPoints")) {
            JSONArray launchPoints = new JSONArray();
            for (String[] app : this.apps) {
                launchPoints.put(new JSONObject().put("title", app[0]).put("id", app[1]).put("largeIcon", app[2]));
            }
            result.put("launchPoints", launchPoints);
        } else if (uri.endsWith("/getinfo")) {
            result.put("wifiInfo", new JSONObject().put("macAddress", this.macAddress));
        } else {
            this.received.add(payload == null ? uri : uri + " " + payload);
        }
        return answer.put("payload", result);
    }

    // Drops every socket at once, as a TV turned off would.
    public void stop() throws IOException {
        this.server.shutdown();
    }
}
