/* Stand-in for Minecraft's Style (the host): only its colour. */
package net.minecraft;

public record class_2583(class_5251 color) {
    public static final class_2583 field_24360 = new class_2583(null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color);
    }

    /**
     * Any formatting replaces colour; Minecraft's bold keeps it.
     */
    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(class_5251.method_27717(formatting.method_532()));
    }

    public class_5251 method_10973() {
        return color;
    }
}
