/*
 * Holds only a static int, flags, which starts at zero.
 */
package samsung;

public final class SamsungSecureClient {
    public static int flags;
}
