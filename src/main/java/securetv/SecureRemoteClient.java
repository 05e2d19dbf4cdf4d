/*
 * Holds only a static int, flags, which starts at zero.
 */
package securetv;

public final class SecureRemoteClient {
    public static int flags;
}
