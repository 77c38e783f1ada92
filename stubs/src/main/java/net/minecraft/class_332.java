/* Stand-in for Minecraft's DrawContext (the host): no renderer, a plain recorder of what it is asked to draw, with its
 * matrix stack applied. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One drawn thing: a fill, a texture or a text, at screen coordinates. */
    public record Drawn(String kind, String what, int x, int y, int w, int h, int color) {
        @Override
        public String toString() {
            return String.format("%-7s %-42s at %d,%d size %dx%d colour %08X", kind, what, x, y, w, h, color);
        }
    }

    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", "", x1, y1, x2 - x1, y2 - y1, color);
    }

    public void method_25293(class_2960 id, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        add("texture", id.toString(), x, y, width, height, 0xFFFFFFFF);
    }

    public void method_25290(class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("texture", id.toString(), x, y, width, height, 0xFFFFFFFF);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(font, text, x, y, color);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return text(font, class_2561.method_43470(text), x, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        text(font, text, centerX - font.method_1727(text.getString()) / 2, y, color);
    }

    /** Records a text at x, y in the current matrix; its style's colour wins over the one given. */
    public int text(class_327 font, class_2561 text, double x, double y, int color) {
        class_5251 styled = text.method_10866().method_10973();
        String string = text.getString();
        add("text", string, x, y, font.method_1727(string), 9, styled != null ? styled.method_27716() : color);
        return (int) x + font.method_1727(string);
    }

    private void add(String kind, String what, double x, double y, double w, double h, int color) {
        drawn.add(new Drawn(kind, what, matrices.x(x), matrices.y(y), matrices.w(w), matrices.h(h), color));
    }
}
