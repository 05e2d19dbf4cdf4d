/*
 * Immutable pairing of a command type with its string value, describing one LG button's action;
 * equals and hashCode both use the two fields.
 */
package app.tvremote;

import builders.StringBuilders;

import support.LangUtils;

public final class LgButton {

    public final CommandType type;
    public final String value;

    public LgButton(CommandType type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LgButton)) {
            return false;
        }
        LgButton lgButton = (LgButton) other;
        if (this.type != lgButton.type) {
            return false;
        }
        return LangUtils.areEqual(this.value, lgButton.value);
    }

    @Override
    public final int hashCode() {
        // Needs non-null type and value; the hash is 31 times the type's hash plus the value's
        // hash.
        return this.value.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("LgButton(type=").append(this.type).append(", value="), this.value, ")");
    }
}
