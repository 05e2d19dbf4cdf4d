/*
 * Holds the bytes of a binary websocket message; toString gives Okio's ByteString form, not
 * decoded text.
 */
package bytes;

import okio.ByteString;

public final class ByteSequence {
    public final ByteString bytes;

    public ByteSequence(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String toString() {
        return this.bytes.toString();
    }
}
