// Stand-in for the installer runtime (host program, not part of this project): the unique id
// of an install component, as written in the product registry.
package com.zerog.registry;

public class UUID {

    private final java.util.UUID value;

    private UUID(java.util.UUID value) {
        this.value = value;
    }

    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID());
    }

    /** Reads an id in its text form; throws IllegalArgumentException when the text is no id. */
    public static UUID parse(String text) {
        return new UUID(java.util.UUID.fromString(text.trim()));
    }

    public boolean equals(Object o) {
        return o instanceof UUID && ((UUID) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }
}
