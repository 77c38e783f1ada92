/* Stand-in for Minecraft's MinecraftClient (the host): it holds the screen and the player, runs ticks, renders frames
 * into a recording DrawContext and passes the mouse and the keys on. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public boolean shiftDown;
    public int scaledWidth = 640;
    public int scaledHeight = 360;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Set screen. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public void joinWorld() {
        field_1724 = new class_746();
    }

    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** One frame of the open screen with the mouse at x, y: what it drew. */
    public class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0f);
        return context;
    }

    public boolean click(double x, double y) {
        return field_1755 != null && field_1755.method_25402(x, y, 0);
    }

    /** A key goes to the open screen; if nothing takes it there, it presses the bindings bound to it. */
    public void pressKey(int code) {
        if (field_1755 != null && field_1755.method_25404(code, 0, 0)) return;
        for (class_304 binding : class_304.ALL) {
            if (binding.getCode() == code) binding.press();
        }
    }
}
