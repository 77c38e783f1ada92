package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.util.RadiantAspectHelper;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_6382;

/**
 * Radiant Shiny badge widget shown for the Pokemon being viewed in the PC or summary screen.
 * Uses Cobblemon's radiant_shiny_icon.png texture.
 */
public class RadiantShinyBadgeWidget extends class_339 {
    private static final class_2960 RADIANT_SHINY_ICON = class_2960.method_60655("cobblemon", "textures/item/advancements/radiant_shiny_icon.png");

    private final PCGUI pcGui;
    private final class_437 screen;

    public RadiantShinyBadgeWidget(int x, int y, PCGUI pcGui) {
        super(x, y, 8, 8, class_2561.method_43473());
        this.pcGui = pcGui;
        this.screen = pcGui; // PCGUI is itself a screen
    }

    // Constructor for Summary screen (reuse same widget)
    public RadiantShinyBadgeWidget(int x, int y, class_437 screen) {
        super(x, y, 8, 8, class_2561.method_43473());
        // A null pcGui selects the Summary lookup path when rendering.
        this.pcGui = null;
        this.screen = screen;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Get the current Pokemon being viewed
        // Try multiple ways to get the Pokemon depending on which screen we're in
        try {
            Pokemon pokemon = null;

            // On screens other than PCGUI and Summary, pokemon stays null and the badge is not
            // drawn.
            if (pcGui != null) {
                // PC Box context - use getPreviewPokemon$common()
                pokemon = pcGui.getPreviewPokemon$common();
            } else if (screen instanceof Summary) {
                // Summary context - look up the current Pokemon via reflection
                try {
                    // These methods are looked up by name at run time. If neither exists or the
                    // call fails, pokemon stays null and nothing is drawn.
                    Method m = Summary.class.getMethod("getCurrentPokemon");
                    pokemon = (Pokemon) m.invoke(screen);
                } catch (Exception e) {
                    // Fallback: try getPokemon() method
                    try {
                        Method m = Summary.class.getMethod("getPokemon");
                        pokemon = (Pokemon) m.invoke(screen);
                    } catch (Exception e1) {
                        // Ignore
                    }
                }
            }

            // A shiny Pokemon without the radiant aspect, or a radiant one that is not shiny,
            // shows no badge.
            if (pokemon != null) {
                // Only show badge if Pokemon is shiny AND has radiant aspect
                if (pokemon.getShiny() && RadiantAspectHelper.hasRadiantAspect(pokemon)) {
                    // Draw the 8x8 radiant shiny icon at our position
                    context.method_25290(RADIANT_SHINY_ICON, method_46426(), method_46427(), 0f, 0f, 8, 8, 8, 8);
                }
            }
        } catch (Exception e) {
            // Don't render the icon, just report the error
            System.err.println("RadiantShinyBadgeWidget error: " + e.getMessage());
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // No narration for this widget
    }
}
