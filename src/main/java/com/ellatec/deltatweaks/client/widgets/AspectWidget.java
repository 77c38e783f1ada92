/*
 * Draws an extra panel in the PC screen listing the previewed Pokemon's size and aspects, only
 * when showAspectWidget is on. Aspects come from a reflective getAspects call with gender aspects
 * removed and sorted by priority, and size comes from getScaleModifier. The panel stretches to
 * fit: a top texture, one middle strip per text line, then a bottom texture. Each line is drawn at
 * half scale in a colour chosen from the size or the aspect. Reflection failures give an empty
 * aspect list or a size of 1.0, so the panel still draws.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.util.ReflectionCache;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4068;

public class AspectWidget implements class_4068 {
    private final PCGUI pcGui;

    private static final class_2960 ASPECT_TOP = class_2960.method_60655("deltatweaks", "textures/gui/pc/aspecttop.png");
    private static final class_2960 ASPECT_MIDDLE = class_2960.method_60655("deltatweaks", "textures/gui/pc/aspectmiddle.png");
    private static final class_2960 ASPECT_BOTTOM = class_2960.method_60655("deltatweaks", "textures/gui/pc/aspectbottom.png");

    private static final int WIDGET_WIDTH = 64;
    private static final int TOP_HEIGHT = 20;
    private static final int MIDDLE_HEIGHT = 10;
    private static final int BOTTOM_HEIGHT = 12;
    private static final int IV_WIDGET_HEIGHT = (5 * 18) + 8;

    public AspectWidget(PCGUI pcGui) {
        this.pcGui = pcGui;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!DeltaTweaksConfig.getInstance().showAspectWidget) {
            return;
        }

        Pokemon pokemon = pcGui.getPreviewPokemon$common();
        if (pokemon == null) {
            return;
        }

        List<String> aspects = getAspects(pokemon);
        float size = getPokemonSize(pokemon);

        List<String> displayList = new ArrayList<>();
        displayList.add(String.format("Size: %.2f", size));
        displayList.addAll(aspects);

        // 1. Get Base Center Y (Same as IV Widget)
        final double baseX = (pcGui.field_22789 - 349) / 2.0;
        final double baseY = (pcGui.field_22790 - 205) / 2.0;

        // 2. Position to the left, below the IV widget
        double x = baseX - WIDGET_WIDTH;
        double y = baseY + 125;

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // 3. Draw Top
        int currentY = (int)y;
        context.method_25293(ASPECT_TOP, (int)x, currentY, WIDGET_WIDTH, TOP_HEIGHT, 0.0f, 0.0f, WIDGET_WIDTH, TOP_HEIGHT, WIDGET_WIDTH, TOP_HEIGHT);
        currentY += TOP_HEIGHT;

        // 4. Draw Middles
        for (int i = 0; i < displayList.size(); i++) {
            context.method_25293(ASPECT_MIDDLE, (int)x, currentY, WIDGET_WIDTH, MIDDLE_HEIGHT, 0.0f, 0.0f, WIDGET_WIDTH, MIDDLE_HEIGHT, WIDGET_WIDTH, MIDDLE_HEIGHT);
            currentY += MIDDLE_HEIGHT;
        }

        // 5. Draw Bottom
        context.method_25293(ASPECT_BOTTOM, (int)x, currentY, WIDGET_WIDTH, BOTTOM_HEIGHT, 0.0f, 0.0f, WIDGET_WIDTH, BOTTOM_HEIGHT, WIDGET_WIDTH, BOTTOM_HEIGHT);

        // 6. Draw Text (Smaller 0.5 scale)
        x += 9.5;
        // Text starts 2 pixels below the top texture, and each line advances 10 pixels, the same
        // as MIDDLE_HEIGHT, so line i sits on middle strip i.
        double ty = (int)y + TOP_HEIGHT + 2;

        for (int i = 0; i < displayList.size(); i++) {
            String item = displayList.get(i);
            class_124 color;
            String displayText;

            // Row 0 is the size line, coloured by comparing the scale with exactly 1.0: one colour
            // above it, one below it and one when equal.
            if (i == 0) {
                displayText = "• " + item;
                try {
                    if (size > 1.0f) color = class_124.field_1054;
                    else if (size < 1.0f) color = class_124.field_1064;
                    else color = class_124.field_1068;
                } catch (Exception e) { color = class_124.field_1068; }
            } else {
                // Rows after the first map to aspects[i - 1], because addAll kept the sorted order
                // behind the size entry.
                String aspect = aspects.get(i - 1);
                color = getAspectColor(aspect);
                displayText = "• " + formatAspectName(aspect);
            }

            // Scale 0.5f, and 1 line allowance
            RenderHelperKt.drawScaledText(context, null, class_2561.method_43470(displayText).method_27692(color),
                    x, ty, 0.5f, 1, Integer.MAX_VALUE, 0xFFFFFF, false, true, mouseX, mouseY);

            ty += 10; // Spacing for smaller text
        }
    }

    private List<String> getAspects(Pokemon pokemon) {
        List<String> aspectList = new ArrayList<>();
        Method getAspectsMethod = ReflectionCache.getMethod(pokemon.getClass(), "getAspects");
        if (getAspectsMethod != null) {
            try {
                Object rawAspects = getAspectsMethod.invoke(pokemon);
                // A non-Set result gives no aspects. A non-String element throws, and the catch
                // keeps only the aspects added before it.
                if (rawAspects instanceof Set<?>) {
                    Set<?> aspects = (Set<?>) rawAspects;
                    for (Object item : aspects) {
                        String aspect = (String) item;
                        String lower = aspect.toLowerCase();
                        if (!lower.equals("male") && !lower.equals("female") && !lower.equals("genderless")) {
                            aspectList.add(aspect);
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }

        // The order is radiant, shiny, alpha, regional variants, then everything else, with ties
        // broken alphabetically ignoring case. For example, [shiny, alolan, zzz, alpha] sorts to
        // shiny, alpha, alolan, zzz.
        aspectList.sort((a, b) -> {
            int priorityA = getAspectPriority(a);
            int priorityB = getAspectPriority(b);
            if (priorityA != priorityB) return Integer.compare(priorityA, priorityB);
            return a.compareToIgnoreCase(b);
        });
        return aspectList;
    }

    private int getAspectPriority(String aspect) {
        String lowerAspect = aspect.toLowerCase();
        if (lowerAspect.equals("radiant")) return 1;
        if (lowerAspect.equals("shiny")) return 2;
        if (lowerAspect.equals("alpha")) return 3;
        if (isRegionalVariant(lowerAspect)) return 4;
        return 5;
    }

    /**
     * This is a substring test on an already lower-cased aspect, so any aspect containing one of
     * these words counts, such as one that merely contains ultra or atom.
     */
    private boolean isRegionalVariant(String aspect) {
        return aspect.contains("paldean") || aspect.contains("alolan") || aspect.contains("galarian") ||
                aspect.contains("hisuian") || aspect.contains("delta") || aspect.contains("omega") ||
                aspect.contains("ultra") || aspect.contains("atom");
    }

    private float getPokemonSize(Pokemon pokemon) {
        Method getScaleModifierMethod = ReflectionCache.getMethod(pokemon.getClass(), "getScaleModifier");
        if (getScaleModifierMethod != null) {
            try {
                Object scaleModifier = getScaleModifierMethod.invoke(pokemon);
                // Only a boxed Float is accepted; any other return type falls back to 1.0.
                if (scaleModifier instanceof Float) return (Float) scaleModifier;
            } catch (Throwable ignored) {}
        }
        return 1.0f;
    }

    /**
     * Splits on underscores, capitalises the first letter and lower-cases the rest, so alolan_FORM
     * becomes Alolan Form. Empty segments from doubled underscores still get a separating space,
     * so a__b becomes A  B.
     */
    private String formatAspectName(String aspect) {
        String[] words = aspect.split("_");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i > 0) formatted.append(" ");
            String word = words[i];
            if (!word.isEmpty()) {
                formatted.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() > 1) formatted.append(word.substring(1).toLowerCase());
            }
        }
        return formatted.toString();
    }

    /**
     * The first match wins. The regional substring list matches isRegionalVariant, so the colour
     * groups line up with the sort groups used in getAspects.
     */
    private class_124 getAspectColor(String aspect) {
        String lower = aspect.toLowerCase();
        if (lower.equals("alpha")) return class_124.field_1061;
        if (lower.equals("radiant")) return class_124.field_1076;
        if (lower.equals("shiny")) return class_124.field_1065;
        if (lower.contains("paldean") || lower.contains("alolan") || lower.contains("galarian") ||
                lower.contains("hisuian") || lower.contains("delta") || lower.contains("omega") ||
                lower.contains("ultra") || lower.contains("atom")) {
            return class_124.field_1060;
        }
        if (isVanillaCobblemonAspect(lower)) return class_124.field_1068;
        return class_124.field_1075;
    }

    private boolean isVanillaCobblemonAspect(String aspect) {
        return aspect.equals("shiny") || aspect.equals("radiant") || aspect.equals("alpha") ||
                aspect.contains("paldean") || aspect.contains("alolan") || aspect.contains("galarian") ||
                aspect.contains("hisuian") || aspect.contains("delta") || aspect.contains("omega") ||
                aspect.contains("ultra") || aspect.contains("atom");
    }
}
