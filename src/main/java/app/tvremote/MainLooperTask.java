package app.tvremote;

import state.ConnectionState;

// Tasks posted to the main looper; case 14 completes the LG connection once the device is configured.
public final class MainLooperTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainLooperTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                ((LgTvConnection) this.target).setState(ConnectionState.CONNECTED);
                break;
            default:
                break;
        }
    }
}
