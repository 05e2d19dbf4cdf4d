/*
 * Null-tolerant equality through Objects.equals, and a KeyValue pair built with the key first.
 */
package support;

import java.util.Objects;

import tuples.KeyValue;

public final class LangUtils {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static <K, V> KeyValue<K, V> pairOf(K key, V value) {
        return new KeyValue<>(key, value);
    }
}
