/* Stand-in for Minecraft's Screen (the host). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected final List<class_339> children = new ArrayList<>();
    protected final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Init with the window's scaled size. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {}

    public List<class_339> children() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            // No focus is set, unlike Minecraft, which focuses the clicked child.
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Esc is handled; Minecraft also checks shouldCloseOnEsc and passes other keys to the
        // focused child.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Close. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    /** Shift held. */
    public static boolean method_25442() {
        return class_310.method_1551().shiftDown;
    }
}
