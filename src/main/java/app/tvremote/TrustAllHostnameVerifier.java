/*
 * Hostname verifier whose verify returns true for every hostname and session; the variant set at
 * construction only picks which class's static field is read first, which makes Java initialize
 * that class if it has not been.
 */
package app.tvremote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import logging.Logger;

import samsung.SamsungSecureClient;

import secure.SecureTvClient;

import securetv.SecureRemoteClient;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * 0 selects LgTvConnection, 1 SecureTvClient, 2 SamsungSecureClient, any other value
     * SecureRemoteClient.
     */
    public final int variant;

    public TrustAllHostnameVerifier(int variant) {
        this.variant = variant;
    }

    // Every variant touches its connection class first, then accepts any host.
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.variant) {
            case 0: {
                Logger logger = LgTvConnection.logger;
                return true;
            }
            case 1: {
                int flags = SecureTvClient.flags;
                return true;
            }
            case 2: {
                int flags = SamsungSecureClient.flags;
                return true;
            }
            default: {
                int flags = SecureRemoteClient.flags;
                return true;
            }
        }
    }
}
