/*
 * Checks SamsungTvConnection against StandInSamsungTv: the app list on port 8001, the token saved
 * and reused on port 8002, and the ways a connection ends. The connect helper builds the
 * connection, connects it and waits for the expected state. Each test stops its TV in a finally
 * block, so the port is freed even when an assertion fails.
 */
package samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.tvremote.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.Preferences;

import standin.StandInSamsungTv;

import state.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class SamsungTvConnectionTest {
    private final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication().getSharedPreferences("tv", 0));

    private SamsungTvConnection connect(int port, ConnectionState expected) throws Exception {
        SamsungTvConnection connection = new SamsungTvConnection(this.preferences, "127.0.0.1", port);
        connection.connect();
        Await.until(() -> connection.state == expected);
        return connection;
    }

    @Test
    public void connectsOn8001AndReadsApps() throws Exception {
        StandInSamsungTv tv = new StandInSamsungTv(8001, true, new String[]{"Netflix", "3201907018807", "netflix.png"});
        try {
            SamsungTvConnection connection = connect(8001, ConnectionState.CONNECTED);
            Await.until(() -> !connection.apps.isEmpty());
            assertEquals("Netflix", connection.apps.get(0).name);
            assertEquals("3201907018807", connection.apps.get(0).appId);
            assertEquals("netflix.png", connection.apps.get(0).icon);
        } finally {
            tv.stop();
        }
    }

    @Test
    public void savesTokenOn8002AndConnectsWithItAgain() throws Exception {
        StandInSamsungTv tv = new StandInSamsungTv(8002, true);
        try {
            connect(8002, ConnectionState.CONNECTED).disconnect();
            assertNotEquals("", this.preferences.get("SAMSUNG_TOKEN"));
            // With new clients refused, only the saved token can bring the second connection to
            // CONNECTED.
            tv.allowed = false;
            connect(8002, ConnectionState.CONNECTED);
        } finally {
            tv.stop();
        }
    }

    @Test
    public void refusalFailureAndClosedChannelEndTheConnection() throws Exception {
        // No TV listens on port 8002 yet, so the socket fails and the connection must end
        // DISCONNECTED.
        connect(8002, ConnectionState.DISCONNECTED);
        StandInSamsungTv tv = new StandInSamsungTv(8002, false);
        try {
            // A TV that refuses the connection must also leave it DISCONNECTED.
            connect(8002, ConnectionState.DISCONNECTED);
            tv.allowed = true;
            SamsungTvConnection connection = connect(8002, ConnectionState.CONNECTED);
            // The TV closing its channel must also end the connection.
            tv.closeChannel();
            Await.until(() -> connection.state == ConnectionState.DISCONNECTED);
        } finally {
            tv.stop();
        }
    }
}
