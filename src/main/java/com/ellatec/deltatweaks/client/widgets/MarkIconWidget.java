/*
 * An 8 by 8 widget that draws a mark icon when the Pokemon shown by its screen has at least one
 * mark. Given a PCGUI, it uses the preview Pokemon. Given any other screen, it finds a Pokemon
 * only when that screen is a Summary, trying getCurrentPokemon and then getPokemon by reflection.
 * Anything thrown while drawing is printed, not propagated.
 */
package com.ellatec.deltatweaks.client.widgets;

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

public class MarkIconWidget extends class_339 {
   private static final class_2960 MARK_ICON = class_2960.method_60655("deltatweaks", "textures/gui/markicon.png");
   private final PCGUI pcGui;
   private final class_437 screen;

   public MarkIconWidget(int x, int y, PCGUI pcGui) {
      super(x, y, 8, 8, class_2561.method_43473());
      this.pcGui = pcGui;
      // The other constructor leaves pcGui null, and that null is what routes rendering to the
      // Summary lookup.
      this.screen = pcGui;
   }

   public MarkIconWidget(int x, int y, class_437 screen) {
      super(x, y, 8, 8, class_2561.method_43473());
      this.pcGui = null;
      this.screen = screen;
   }

   protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
      try {
         Pokemon pokemon = null;
         if (this.pcGui != null) {
            pokemon = this.pcGui.getPreviewPokemon$common();
         } else if (this.screen instanceof Summary) {
            try {
               Method m = Summary.class.getMethod("getCurrentPokemon");
               pokemon = (Pokemon)m.invoke(this.screen);
            } catch (Exception e) {
               try {
                  Method m = Summary.class.getMethod("getPokemon");
                  pokemon = (Pokemon)m.invoke(this.screen);
               } catch (Exception e1) {
               }
            }
         }

         // Nothing is drawn when there is no Pokemon or its mark collection is empty.
         if (pokemon != null && !pokemon.getMarks().isEmpty()) {
            context.method_51448().method_22903();
            context.method_51448().method_46416(this.method_46426(), this.method_46427(), 0.0F);
            // The 0.22 factors shrink the 34 by 35 image to about 7.5 by 7.7 pixels, within the
            // widget's 8 by 8 size.
            context.method_51448().method_22905(0.22F, 0.22F, 1.0F);
            context.method_25290(MARK_ICON, 0, 0, 0.0F, 0.0F, 34, 35, 34, 35);
            context.method_51448().method_22909();
         }
      } catch (Exception e) {
         System.err.println("MarkIconWidget error: " + e.getMessage());
      }

   }

   protected void method_47399(class_6382 builder) {
   }
}
