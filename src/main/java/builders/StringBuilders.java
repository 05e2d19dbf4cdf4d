/*
 * Appends the value and then the suffix to the builder, and returns all of its text.
 */
package builders;

public final class StringBuilders {
    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
