/* Stand-in for Minecraft's Formatting (the host): the colours the mod uses. */
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), // yellow
    field_1060(0x55FF55), // green
    field_1061(0xFF5555), // red
    field_1064(0xAA00AA), // dark purple
    field_1065(0xFFAA00), // gold
    field_1068(0xFFFFFF), // white
    field_1075(0x55FFFF), // aqua
    field_1076(0xFF55FF), // light purple
    field_1078(0x5555FF), // blue
    field_1080(0xAAAAAA); // gray

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    public int method_532() {
        return color;
    }
}
