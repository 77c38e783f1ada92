/*
 * Draws a small box centred above the PC screen showing the previewed Pokemon's scale modifier to
 * two decimals. Its color shows whether the value is near, above or below 1. The value is read
 * each frame by reflection through getScaleModifier, and 1.0 is shown when that read fails.
 */
package com.ellatec.deltatweaks.pc;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4068;

/**
 * Floating size-only box at the top-center of the PC GUI.
 */
public class SizeWidget implements class_4068 {

    private final PCGUI pcGui;

    public SizeWidget(PCGUI pcGui) {
        this.pcGui = pcGui;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!DeltaTweaksConfig.getInstance().showSizeWidget) return;
        Pokemon pokemon = pcGui.getPreviewPokemon$common();
        if (pokemon == null) return;

        Float modifier = readFloat(pokemon, "getScaleModifier");
        if (modifier == null) modifier = 1.0f;
        String line = String.format("Size: %.2f", modifier);

        class_310 mc = class_310.method_1551();
        class_327 tr = mc.field_1772;

        int boxWidth = tr.method_1727(line) + 8;
        int boxHeight = 14;
        // Centred horizontally: with a 480-pixel-wide screen and a 60-pixel box, x is 240 - 30 =
        // 210.
        int x = pcGui.field_22789 / 2 - boxWidth / 2;
        // With a 270-pixel-tall screen, the box top is (270 - 205) / 2 - 14 - 2 = 16.
        int y = (pcGui.field_22790 - 205) / 2 - boxHeight - 2;

        // Background rect.
        context.method_25294(x, y, x + boxWidth, y + boxHeight, 0xAA000000);

        int color = colorFor(modifier);
        // Since boxWidth is the text width plus 8, this leaves 4 pixels of padding on each side.
        int textX = x + (boxWidth - tr.method_1727(line)) / 2;
        context.method_51439(tr,
            class_2561.method_43470(line), textX, y + 2, color, true);
    }

    /**
     * Returns null for a null target, a missing method, any exception or a non-number. A Float is
     * returned directly and other Numbers are converted.
     */
    private Float readFloat(Object target, String getter) {
        if (target == null) return null;
        try {
            Method m = target.getClass().getMethod(getter);
            Object v = m.invoke(target);
            if (v instanceof Float) return (Float) v;
            if (v instanceof Number) return ((Number) v).floatValue();
        } catch (Throwable ignored) { }
        return null;
    }

    private int colorFor(float val) {
        // Values within 0.01 of 1 count as normal, so 1.005 is white, 1.2 gets 0xFFD155 and 0.8
        // gets 0xAA88FF.
        if (Math.abs(val - 1.0f) < 0.01f) return 0xFFFFFF;
        if (val > 1.0f) return 0xFFD155;
        return 0xAA88FF;
    }
}
