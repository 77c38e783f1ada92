/* Stand-in for Minecraft's ClickableWidget (the host). */
package net.minecraft;

public abstract class class_339 implements class_4068 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean visible = true;
    protected boolean hovered;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
    public boolean method_49606() { return hovered; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        hovered = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** Is mouse over. */
    public boolean method_25405(double mouseX, double mouseY) {
        // Bounds only; Minecraft's also needs active and visible.
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !visible || button != 0 || !method_25405(mouseX, mouseY)) return false;
        // No click sound here; Minecraft plays one.
        method_25348(mouseX, mouseY);
        return true;
    }

    /** On click. */
    public void method_25348(double mouseX, double mouseY) {}

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
        // Minecraft wraps the message as a button narration and adds usage hints.
        builder.method_37034(class_6381.field_33788, message);
    }
}
