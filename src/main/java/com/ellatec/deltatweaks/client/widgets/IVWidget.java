/*
 * Draws an IV panel beside the PC screen for the Pokemon currently previewed there, when the
 * showIVWidget config flag is on. The render method places a background texture, then passes a
 * running y position through drawStat for the six stats. Each drawStat call returns a position 15
 * pixels lower. Each IV is read through getIVValue, which tries a getOrDefault method first and a
 * stats map second by reflection, and yields 0 on any failure.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.util.ReflectionCache;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_437;

public class IVWidget implements class_4068 {
   private final PCGUI pcGui;
   private static final class_2960 IV_WIDGET_TEXTURE = class_2960.method_60655("deltatweaks", "textures/gui/pc/iv_display.png");
   private static final int IV_WIDGET_WIDTH = 64;
   private static final int IV_WIDGET_HEIGHT = 98;
   private static final int TEXTURE_WIDTH = 192;
   private static final int TEXTURE_HEIGHT = 294;

   public IVWidget(PCGUI pcGui) {
      this.pcGui = pcGui;
   }

   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      if (DeltaTweaksConfig.getInstance().showIVWidget) {
         // Top-left of a 349 by 205 area centred in the screen; the panel is then shifted 64
         // pixels left of it and 22 pixels down.
         double x = (this.pcGui.field_22789 - 349) / 2.0;
         double y = (this.pcGui.field_22790 - 205) / 2.0;
         RenderSystem.enableBlend();
         RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
         x -= IV_WIDGET_WIDTH;
         y += 22.0;
         // Draws the whole 192 by 294 texture into the 64 by 98 panel, a scale of one third.
         context.method_25293(IV_WIDGET_TEXTURE, (int)x, (int)y, IV_WIDGET_WIDTH, IV_WIDGET_HEIGHT, 0.0F, 0.0F, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
         // Text starts 9.5 pixels inside the panel; the background is drawn even when no Pokemon
         // is previewed.
         x += 9.5;
         y += 9.5;
         Pokemon pokemon = this.pcGui.getPreviewPokemon$common();
         if (pokemon != null) {
            IVs ivs = pokemon.getIvs();
            y = this.drawStat(context, ivs, Stats.HP, "HP", class_124.field_1060, x, y, mouseX, mouseY);
            y = this.drawStat(context, ivs, Stats.ATTACK, "Atk", class_124.field_1061, x, y, mouseX, mouseY);
            y = this.drawStat(context, ivs, Stats.DEFENCE, "Def", class_124.field_1065, x, y, mouseX, mouseY);
            y = this.drawStat(context, ivs, Stats.SPECIAL_ATTACK, "Sp.Atk", class_124.field_1076, x, y, mouseX, mouseY);
            y = this.drawStat(context, ivs, Stats.SPECIAL_DEFENCE, "Sp.Def", class_124.field_1054, x, y, mouseX, mouseY);
            y = this.drawStat(context, ivs, Stats.SPEED, "Spd", class_124.field_1075, x, y, mouseX, mouseY);
         }

      }
   }

   private double drawStat(class_332 context, IVs ivs, Stats stat, String statName, class_124 color, double x, double y, int mouseX, int mouseY) {
      int statValue = this.getIVValue(ivs, stat);
      return this.drawStat(context, statName, statValue, color, x, y, mouseX, mouseY);
   }

   private double drawStat(class_332 context, String stat, double statValue, class_124 color, double x, double y, int mouseX, int mouseY) {
      RenderHelperKt.drawScaledText(context, null, class_2561.method_43470(stat).method_27692(color), x, y, 0.5F, 1, Integer.MAX_VALUE, 0xFFFFFF, false, true, mouseX, mouseY);
      // Shows the raw IV or, when class_437.method_25442() is true, the value as a percentage of
      // 31: 15 gives 15/31*100, printed as 48.4%, and 31 prints as 100.0%.
      String value = class_437.method_25442() ? String.format("%.1f%%", statValue / 31.0 * 100.0) : Integer.toString((int)statValue);
      int width = class_310.method_1551().field_1772.method_1727(value);
      // Centres the value on x+35; the measured full-size width is halved to match the 0.5 scale
      // passed to drawScaledText.
      double valueX = x + 35.0 - width * 0.5;
      RenderHelperKt.drawScaledText(context, null, class_2561.method_43470(value).method_27692(class_124.field_1068), valueX, y, 0.5F, 1, Integer.MAX_VALUE, 0xFFFFFF, false, true, mouseX, mouseY);
      // The returned y is where the next stat row starts.
      y += 15.0;
      return y;
   }

   private int getIVValue(IVs ivs, Stats stat) {
      // First choice is a getOrDefault(Stat) method on the IVs object; a non-Integer result or any
      // throwable falls through to the field path.
      Method m = ReflectionCache.getMethod(ivs.getClass(), "getOrDefault", Stat.class);
      if (m != null) {
         try {
            Object v = m.invoke(ivs, stat);
            if (v instanceof Integer) {
               return (Integer)v;
            }
         } catch (Throwable e) {
         }
      }

      // Second choice is a field named stats anywhere in the class hierarchy, read with
      // get(Object). A null field value makes map.getClass() throw, and the catch turns that into
      // 0, as it does for every other failure.
      Field mapField = ReflectionCache.findFieldInHierarchy(ivs.getClass(), "stats");
      if (mapField != null) {
         try {
            Object map = mapField.get(ivs);
            Method getMethod = ReflectionCache.getMethod(map.getClass(), "get", Object.class);
            if (getMethod == null) {
               return 0;
            } else {
               Object v = getMethod.invoke(map, stat);
               if (v instanceof Integer) {
                  return (Integer)v;
               } else {
                  return 0;
               }
            }
         } catch (Throwable e) {
            return 0;
         }
      } else {
         return 0;
      }
   }
}
