/*
 * Holds only a static int, flags, which starts at zero.
 */
package secure;

public final class SecureTvClient {
    public static int flags;
}
