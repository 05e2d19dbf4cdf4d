/*
 * Drives both connections end to end on the loopback. It pairs an LgTvConnection by PIN, sends
 * four keys and prints what StandInLgTv recorded. It then connects a SamsungTvConnection on port
 * 8002 and prints its apps and its saved token. Each step blocks in Await.until, which fails after
 * 10 s, before the next step starts, and both connections share one Preferences.
 */
package app.tvremote;

import com.allrcs.hitachi_remote_control.core.model.data.DeviceApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remote.Preferences;

import samsung.SamsungTvConnection;

import standin.StandInLgTv;
import standin.StandInSamsungTv;

import state.ConnectionState;

// The library's caller in a few lines, run under Robolectric against the stand-in TVs: mvn -B test -Dtest=RemoteExample
@RunWith(RobolectricTestRunner.class)
public class RemoteExample {
    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, such as LgTvConnection.logEvent, to the console.
        ShadowLog.stream = System.out;
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication().getSharedPreferences("remote", 0));
        StandInLgTv lgTv = new StandInLgTv("4821", "3c:cd:93:0a:1b:2c",
                new String[]{"Netflix", "netflix", "netflix.png"}, new String[]{"YouTube", "youtube.leanback.v4", "youtube.png"});
        StandInSamsungTv samsungTv = new StandInSamsungTv(8002, true, new String[]{"Prime Video", "3201910019365", "prime.png"});

        LgTvConnection lg = new LgTvConnection(preferences, "127.0.0.1");
        lg.connect();
        Await.until(() -> lg.state == ConnectionState.REQUESTING_PIN);
        System.out.println("==> LG: " + lg.state + ", sending the PIN");
        lg.sendPin("4821");
        // Waits for the state, the MAC address, both listed apps and the pointer socket, because
        // sendKey drops pointer buttons while mouseSocket is null.
        Await.until(() -> lg.state == ConnectionState.CONNECTED && lg.macAddress != null && lg.apps.size() == 2 && lg.mouseSocket != null);
        System.out.println("==> LG: " + lg.state + ", MAC address " + lg.macAddress);
        for (DeviceApp app : lg.apps) {
            System.out.println("==> LG app: " + app.name + " (" + app.appId + ", " + app.icon + ")");
        }
        for (String key : new String[]{"KEYCODE_VOLUME_UP", "KEYCODE_DPAD_DOWN", "KEYCODE_YOUTUBE", "KEYCODE_VOLUME_MUTE"}) {
            lg.sendKey(key);
        }
        // Four keys give four records, since none of them is unknown; records from the pointer
        // socket and from the main socket may arrive in either order.
        Await.until(() -> lgTv.received.size() == 4);
        for (String received : lgTv.received) {
            // Pointer buttons end in newlines, which are escaped here so each record prints on one
            // line.
            System.out.println("==> LG TV received: " + received.replace("\n", "\\n"));
        }

        SamsungTvConnection samsung = new SamsungTvConnection(preferences, "127.0.0.1", 8002);
        samsung.connect();
        Await.until(() -> samsung.state == ConnectionState.CONNECTED && !samsung.apps.isEmpty());
        System.out.println("==> Samsung: " + samsung.state + ", token saved: " + preferences.get("SAMSUNG_TOKEN"));
        for (DeviceApp app : samsung.apps) {
            System.out.println("==> Samsung app: " + app.name + " (" + app.appId + ", " + app.icon + ")");
        }

        lg.disconnect();
        samsung.disconnect();
        System.out.println("==> after disconnect: LG " + lg.state + ", Samsung " + samsung.state);
        lgTv.stop();
        samsungTv.stop();
    }
}
