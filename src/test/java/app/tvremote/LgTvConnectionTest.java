/*
 * Checks LgTvConnection against StandInLgTv on the loopback: pairing by PIN, error answers,
 * reconnecting with the saved key, key routing and disconnection, plus the hostname verifiers.
 * paired runs the full connect, PIN and wait sequence that most tests start from. Every wait goes
 * through Await.until, which fails the test after 10 s.
 */
package app.tvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.Preferences;

import standin.StandInLgTv;

import state.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class LgTvConnectionTest {
    /**
     * The tests expect no client key at first, since a saved key makes the TV skip REQUESTING_PIN.
     */
    private final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication().getSharedPreferences("tv", 0));
    /**
     * Built with each test instance and bound to port 3001, so shutdown must stop it before the
     * next test can bind the port again.
     */
    private final StandInLgTv tv = new StandInLgTv("1234", "a0:b1:c2:d3:e4:f5", new String[]{"YouTube", "youtube.leanback.v4", "yt.png"});

    public LgTvConnectionTest() throws Exception {
    }

    @After
    public void shutdown() throws Exception {
        this.tv.stop();
    }

    private LgTvConnection paired() throws Exception {
        LgTvConnection connection = new LgTvConnection(this.preferences, "127.0.0.1");
        connection.connect();
        Await.until(() -> connection.state == ConnectionState.REQUESTING_PIN);
        connection.sendPin("1234");
        // Waits for everything pairing yields, so tests can send pointer buttons and read the apps
        // right away.
        Await.until(() -> connection.state == ConnectionState.CONNECTED && connection.macAddress != null && !connection.apps.isEmpty() && connection.mouseSocket != null);
        return connection;
    }

    @Test
    public void pairsWithPinAndReadsAppsAndMacAddress() throws Exception {
        LgTvConnection connection = paired();
        assertNotEquals("", this.preferences.get("LG_CLIENT_KEY"));
        assertEquals("a0:b1:c2:d3:e4:f5", connection.macAddress);
        assertEquals(1, connection.apps.size());
        assertEquals("YouTube", connection.apps.get(0).name);
        assertEquals("youtube.leanback.v4", connection.apps.get(0).appId);
        assertEquals("yt.png", connection.apps.get(0).icon);
    }

    @Test
    public void wrongPinOrAnyLaterErrorDisconnects() throws Exception {
        LgTvConnection connection = new LgTvConnection(this.preferences, "127.0.0.1");
        connection.connect();
        Await.until(() -> connection.state == ConnectionState.REQUESTING_PIN);
        connection.sendPin("0000");
        // A wrong PIN gets an error answer, and the connection ends DISCONNECTED without reaching
        // CONNECTED.
        Await.until(() -> connection.state == ConnectionState.DISCONNECTED);
        LgTvConnection pairedConnection = paired();
        // A wrong setPin sent after pairing still gets an error answer and must still disconnect.
        pairedConnection.sendPin("0000");
        Await.until(() -> pairedConnection.state == ConnectionState.DISCONNECTED);
    }

    @Test
    public void reconnectsWithSavedKeyWithoutPin() throws Exception {
        // Pairing saved a client key that StandInLgTv still holds, so the second connect reaches
        // CONNECTED with no PIN.
        paired().disconnect();
        LgTvConnection connection = new LgTvConnection(this.preferences, "127.0.0.1");
        connection.connect();
        Await.until(() -> connection.state == ConnectionState.CONNECTED);
    }

    @Test
    public void sendsKeysByCommandType() throws Exception {
        LgTvConnection connection = paired();
        // NO_SUCH_KEY sends nothing, and the two mutes send true and then false, so six keys give
        // five records.
        for (String key : List.of("NO_SUCH_KEY", "KEYCODE_VOLUME_UP", "KEYCODE_DPAD_UP", "KEYCODE_NETFLIX", "KEYCODE_VOLUME_MUTE", "KEYCODE_VOLUME_MUTE")) {
            connection.sendKey(key);
        }
        Await.until(() -> this.tv.received.size() >= 5);
        // Compared as a set because pointer buttons and SSAP requests travel on different sockets
        // and may arrive in any order; the size check then catches a duplicate that the set would
        // hide.
        assertEquals(Set.of("ssap://audio/volumeUp", "type:button\nname:UP\n\n", "ssap://system.launcher/launch {\"id\":\"netflix\"}",
                "ssap://audio/setMute {\"mute\":true}", "ssap://audio/setMute {\"mute\":false}"), new HashSet<>(this.tv.received));
        assertEquals(5, this.tv.received.size());
    }

    @Test
    public void disconnectAndLossEndDisconnected() throws Exception {
        LgTvConnection connection = paired();
        connection.disconnect();
        // disconnect sets the state itself, so no wait is needed.
        assertEquals(ConnectionState.DISCONNECTED, connection.state);
        LgTvConnection lost = new LgTvConnection(this.preferences, "127.0.0.1");
        lost.connect();
        Await.until(() -> lost.state == ConnectionState.CONNECTED);
        // Stopping the server drops the main socket, which must bring the connection to
        // DISCONNECTED without disconnect being called.
        this.tv.stop();
        Await.until(() -> lost.state == ConnectionState.DISCONNECTED);
    }

    @Test
    public void everyVerifierVariantAcceptsAnyHost() {
        for (int variant = 0; variant <= 3; variant++) {
            // Each variant must accept a made-up host even with a null session.
            assertTrue(new TrustAllHostnameVerifier(variant).verify("any.host", null));
        }
    }
}
