/*
 * Substring test; ignoreCase lowercases both strings under Locale.ROOT, whatever the device
 * language.
 */
package text;

import java.util.Locale;

public final class StringMatching {
    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)) : text.contains(part);
    }
}
