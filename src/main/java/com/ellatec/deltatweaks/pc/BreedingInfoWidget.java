/*
 * Draws a breeding summary box beside the PC screen for the Pokemon the screen is previewing. It
 * draws nothing when the config toggle is off or when there is no preview Pokemon or species. Each
 * frame the render method resolves the form, egg groups, male ratio and egg status through helpers
 * that swallow lookup failures and fall back step by step, ending with EggGroupRegistry for egg
 * groups. It then sizes the background from the number of rows it will draw. Finally it writes
 * either an egg block or the egg-group and gender block, one row at a time.
 */
package com.ellatec.deltatweaks.pc;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collections;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4068;

/**
 * Rectangular pane next to the PC GUI showing the breeding info for the
 * currently-previewed Pokemon. Layout:
 *
 *   Egg Groups:
 *     Group A
 *     Group B
 *   Gender:
 *     100% M / 0% F
 *
 * For eggs, replaces the whole block with:
 *   Egg / Cycles: N / Steps: M
 */
public class BreedingInfoWidget implements class_4068 {

    /**
     * Fixed box width in pixels, used whatever the length of the text drawn inside it.
     */
    private static final int WIDGET_WIDTH = 90;
    /**
     * Vertical step between text rows; both the background height and every row's y position
     * advance by it.
     */
    private static final int ROW_HEIGHT = 10;

    private final PCGUI pcGui;

    public BreedingInfoWidget(PCGUI pcGui) {
        this.pcGui = pcGui;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!DeltaTweaksConfig.getInstance().showBreedingWidget) return;
        Pokemon pokemon = pcGui.getPreviewPokemon$common();
        if (pokemon == null) return;

        Species species = pokemon.getSpecies();
        if (species == null) return;

        FormData form = resolveForm(pokemon, species);
        Set<EggGroup> eggGroups = resolveEggGroups(form, species);
        float maleRatio = resolveMaleRatio(form, species);
        boolean isEgg = isEgg(pokemon);

        var mc = class_310.method_1551();
        class_327 tr = mc.field_1772;

        // Position to the right of the PC panel.
        int panelRight = (pcGui.field_22789 + 349) / 2;
        int margin = 4;
        // With a 480-pixel-wide screen, panelRight is (480 + 349) / 2 = 414 by integer division,
        // so the box starts at x = 418.
        int x = panelRight + margin;
        // With a 270-pixel-tall screen, y is (270 - 205) / 2 + 34 = 32 + 34 = 66 using integer
        // division.
        int y = (pcGui.field_22790 - 205) / 2 + 34;

        // Content layout depends on egg vs non-egg.
        int contentLines;
        if (isEgg) {
            contentLines = 3; // "Egg", "Cycles", "Steps"
        } else {
            // "Egg Groups:", groups list, "Gender:", gender value
            contentLines = 1 + Math.max(1, eggGroups.size()) + 2;
        }

        // Row count times row height, plus 4 pixels of padding above and below. Two egg groups
        // give 1 + 2 + 2 = 5 rows and a 58-pixel box. No groups still reserves one row for the
        // Undiscovered line, giving 4 rows.
        int bgHeight = contentLines * ROW_HEIGHT + 8;
        int bgWidth = WIDGET_WIDTH;

        // Semi-transparent background.
        context.method_25294(x, y, x + bgWidth, y + bgHeight, 0xAA000000);
        // 1-px top and bottom border lines.
        context.method_25294(x, y, x + bgWidth, y + 1, 0xFF555555);
        context.method_25294(x, y + bgHeight - 1, x + bgWidth, y + bgHeight, 0xFF555555);

        // Text starts 4 pixels down and 5 pixels in, matching the top padding counted into
        // bgHeight.
        int ty = y + 4;
        int tx = x + 5;

        if (isEgg) {
            // Egg block:
            //   Egg
            //   Cycles: N
            //   Steps: M
            drawLine(context, tr, tx, ty, "Egg", class_124.field_1054);
            ty += ROW_HEIGHT;
            int cycles = 0;
            // Egg cycles are read inside a try, so a failing lookup shows 0 cycles and 0 steps
            // instead of aborting the frame.
            try { cycles = species.getEggCycles(); } catch (Throwable ignored) { }
            drawLine(context, tr, tx, ty, "Cycles: " + cycles, class_124.field_1075);
            ty += ROW_HEIGHT;
            // Steps are the cycles multiplied by 257, so 20 cycles shows 5140 steps.
            drawLine(context, tr, tx, ty, "Steps: " + (cycles * 257), class_124.field_1060);
            // Returning here skips the egg-group and gender rows, so an egg never shows them.
            return;
        }

        // Non-egg: "Egg Groups:" header
        drawLine(context, tr, tx, ty, "Egg Groups:", class_124.field_1065);
        ty += ROW_HEIGHT;

        if (eggGroups.isEmpty()) {
            drawLine(context, tr, tx + 6, ty, "Undiscovered", class_124.field_1080);
            ty += ROW_HEIGHT;
        } else {
            // Groups appear in the set's own iteration order, each indented 6 pixels under the
            // header.
            for (EggGroup group : eggGroups) {
                drawLine(context, tr, tx + 6, ty, formatGroupName(group), class_124.field_1068);
                ty += ROW_HEIGHT;
            }
        }

        // "Gender:" header
        drawLine(context, tr, tx, ty, "Gender:", class_124.field_1075);
        ty += ROW_HEIGHT;
        // Text and color both derive from the same ratio, where a negative value means genderless.
        drawLine(context, tr, tx + 6, ty, formatGender(maleRatio), genderColor(maleRatio));
    }

    /**
     * Picks the form matching the Pokemon's aspects, calling getAspects through reflection. If
     * that call fails, returns a non-Set, or the species finds no form for those aspects, it falls
     * back to the Pokemon's own form. The species' standard form is used only if that getter
     * throws.
     */
    private FormData resolveForm(Pokemon pokemon, Species species) {
        try {
            Object rawAspects = pokemon.getClass().getMethod("getAspects").invoke(pokemon);
            if (rawAspects instanceof Set<?>) {
                @SuppressWarnings("unchecked")
                Set<String> aspects = (Set<String>) rawAspects;
                FormData found = species.getForm(aspects);
                if (found != null) return found;
            }
        } catch (Throwable ignored) { }
        try {
            return pokemon.getForm();
        } catch (Throwable ignored) {
            return species.getStandardForm();
        }
    }

    /**
     * Tries the form's egg groups, then the species' groups, then the registry entry under the
     * species name. It moves on whenever the previous step gives null, an empty set or an
     * exception. The result is never null; an empty set means no source had groups.
     */
    private Set<EggGroup> resolveEggGroups(FormData form, Species species) {
        Set<EggGroup> result = null;
        if (form != null) {
            try { result = form.getEggGroups(); } catch (Throwable ignored) { }
        }
        if (result == null || result.isEmpty()) {
            try { result = species.getEggGroups(); } catch (Throwable ignored) { }
        }
        if (result == null || result.isEmpty()) {
            try {
                String sname = species.getName();
                Set<EggGroup> jsonBacked = EggGroupRegistry.get(sname);
                if (!jsonBacked.isEmpty()) result = jsonBacked;
            } catch (Throwable ignored) { }
        }
        return result == null ? Collections.emptySet() : result;
    }

    /**
     * Returns the form's male ratio unless it is NaN or the lookup throws, then the species'
     * ratio. It returns -1 if the species lookup also throws, which formatGender and genderColor
     * treat as genderless.
     */
    private float resolveMaleRatio(FormData form, Species species) {
        if (form != null) {
            try {
                float r = form.getMaleRatio();
                if (!Float.isNaN(r)) return r;
            } catch (Throwable ignored) { }
        }
        try { return species.getMaleRatio(); } catch (Throwable ignored) { return -1f; }
    }

    /**
     * True only when the aspects set holds the exact string "egg"; a reflection failure or a
     * non-Set result counts as not an egg.
     */
    private boolean isEgg(Pokemon pokemon) {
        try {
            // pokemon.getAspects() returns Set<String>; an "egg" aspect means this is an unhatched egg.
            Object rawAspects = pokemon.getClass().getMethod("getAspects").invoke(pokemon);
            if (rawAspects instanceof Set<?>) {
                Set<?> aspects = (Set<?>) rawAspects;
                for (Object o : aspects) {
                    if ("egg".equals(o)) return true;
                }
            }
        } catch (Throwable ignored) { }
        return false;
    }

    /**
     * Draws one line of literal text at (x, y) with the given formatting applied to it.
     */
    private void drawLine(class_332 ctx, class_327 tr, int x, int y, String text, class_124 color) {
        ctx.method_51439(tr,
            class_2561.method_43470(text).method_27692(color), x, y, 0xFFFFFF, false);
    }

    /** "FIELD_HUMAN_LIKE" -> "Field Human Like" */
    private String formatGroupName(EggGroup group) {
        String name = group.name();
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("_")) {
            if (sb.length() > 0) sb.append(' ');
            // Empty pieces from a doubled underscore add no letters. A space is still added before
            // each piece once the builder holds text, so a doubled underscore yields two spaces.
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)))
                  .append(part.substring(1).toLowerCase());
            }
        }
        return sb.toString();
    }

    /**
     * Negative, exactly 0, and 1 or more are handled before rounding. Otherwise the male share is
     * rounded to a whole percent and the female share is the rest, so 0.875 gives 88% M / 12% F.
     */
    private String formatGender(float maleRatio) {
        if (maleRatio < 0f) return "Genderless";
        if (maleRatio == 0f) return "0% M / 100% F";
        if (maleRatio >= 1f) return "100% M / 0% F";
        int male = Math.round(maleRatio * 100f);
        int female = 100 - male;
        return male + "% M / " + female + "% F";
    }

    /**
     * Uses the same three boundaries as formatGender, with one shared color for every mixed ratio.
     */
    private class_124 genderColor(float maleRatio) {
        if (maleRatio < 0f) return class_124.field_1080;
        if (maleRatio == 0f) return class_124.field_1076;
        if (maleRatio >= 1f) return class_124.field_1078;
        return class_124.field_1068;
    }
}
