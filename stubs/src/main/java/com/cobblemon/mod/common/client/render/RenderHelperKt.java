/* Stand-in for Cobblemon's render helper (the host): records the text, scaled. */
package com.cobblemon.mod.common.client.render;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;

public final class RenderHelperKt {
    private RenderHelperKt() {}

    /**
     * Ignores the font, opacity, maxWidth and shadow arguments, which Cobblemon's helper applies.
     * Only position, scale, colour and centring affect the text.
     */
    public static void drawScaledText(class_332 context, class_2960 font, class_5250 text, Number x, Number y, float scale,
                                      Number opacity, int maxWidth, int colour, boolean centered, boolean shadow,
                                      Integer mouseX, Integer mouseY) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(x.floatValue(), y.floatValue(), 0);
        context.method_51448().method_22905(scale, scale, 1);
        int width = class_310.method_1551().field_1772.method_1727(text.getString());
        context.text(class_310.method_1551().field_1772, text, centered ? -width / 2.0 : 0, 0, colour);
        context.method_51448().method_22909();
    }
}
