/*
 * Builds a map that keeps pair order; a repeated key keeps its first place but takes the later
 * value.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValue;

public final class MapBuilder {
    public static <K, V> Map<K, V> mapOf(KeyValue<K, V>[] pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (KeyValue<K, V> pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
