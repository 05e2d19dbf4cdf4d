/*
 * Keeps the host, the Preferences, the app list and the state that both TV connections use;
 * subclasses open and close their sockets in connect and disconnect.
 */
package remote;

import com.allrcs.hitachi_remote_control.core.model.data.DeviceApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import state.ConnectionState;

// What the LG and the Samsung connection share.
public abstract class SocketHandler {
    public final Preferences preferences;
    public final String host;
    /**
     * Copy-on-write, so readers on other threads iterate over a snapshot while apps are being
     * added.
     */
    public final List<DeviceApp> apps = new CopyOnWriteArrayList<>();
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;

    protected SocketHandler(Preferences preferences, String host) {
        this.preferences = preferences;
        this.host = host;
    }

    public final void setState(ConnectionState state) {
        this.state = state;
    }

    public abstract void connect();

    public abstract void disconnect();
}
