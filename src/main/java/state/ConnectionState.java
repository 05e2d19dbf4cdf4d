/*
 * Connection stages; setState accepts any of them in any order.
 */
package state;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    REQUESTING_PIN,
    CONFIGURING_DEVICE,
    CONNECTED
}
