/* Stand-in for Minecraft's TextContent (the host). */
package net.minecraft;

public interface class_7417 {
    String getString();

    /** Plain literal text. */
    record Literal(String text) implements class_7417 {
        @Override
        public String getString() {
            return text;
        }
    }
}
