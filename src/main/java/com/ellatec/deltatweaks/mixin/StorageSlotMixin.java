package com.ellatec.deltatweaks.mixin;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.util.RadiantAspectHelper;
import com.ellatec.deltatweaks.util.ReflectionCache;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.BoxStorageSlot;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageSlot;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the StorageSlot class.
 * 
 * This mixin handles visual rendering of Pokemon slots:
 * - Gradients by rarity: Radiant (red), Perfect IVs + Shiny (pink), 
 *   Perfect IVs (light green), Shiny (gold)
 * - Multi-selection highlight (transparent green)
 * 
 * Priority order for gradients (highest priority first):
 * 1. Radiant (red)
 * 2. Perfect IVs + Shiny (pink)
 * 3. Perfect IVs only (light green)
 * 4. Shiny only (gold)
 */
@Mixin(value = StorageSlot.class, remap = false)
public abstract class StorageSlotMixin {
    
    /**
     * The parent widget supplies the PC lookup and, through the cast below, the shared selection
     * list.
     */
    @Shadow @Final private StorageWidget parent;
    
    /**
     * Injection at the start of renderSlot to draw gradients.
     * 
     * The injection is at HEAD (beginning of method), so the gradient
     * is drawn before the slot's own content.
     */
    @Inject(at = @At("HEAD"), method = "renderSlot")
    public void deltaTweaks$renderSlotHead(class_332 context, int posX, int posY, float partialTicks, CallbackInfo ci) {
        DeltaTweaksConfig config = DeltaTweaksConfig.getInstance();
        
        // Gradients by rarity
        if ((Object) this instanceof BoxStorageSlot) {
            // Only box slots get gradients or the selection highlight. Other StorageSlot types
            // skip both.
            BoxStorageSlot slot = (BoxStorageSlot) (Object) this;
            // Any exception here drops only the gradient. The selection highlight below still
            // draws.
            try {
                PCPosition position = slot.getPosition();
                PCGUI pcGui = parent.getPcGui();
                Pokemon pokemon = pcGui.getPc().get(position);
                
                if (pokemon != null) {
                    // All three flags are computed even when their config toggles are off.
                    boolean isPerfectIVs = deltaTweaks$hasPerfectIVs(pokemon.getIvs());
                    boolean isShiny = pokemon.getShiny();
                    boolean isRadiant = RadiantAspectHelper.hasRadiantAspect(pokemon);
                    
                    // Each tier is ARGB with the alpha stepping AA, 77, 44, 22 from the outer ring
                    // inward. The first matching tier wins. null means no tier applies and nothing
                    // is drawn.
                    int[] gradientColors = null;
                    
                    // Priority: Radiant > Perfect Shiny > Perfect IVs > Shiny
                    if (isRadiant && config.showRadiantGradient) {
                        // Red gradient (Radiant)
                        gradientColors = new int[] {
                            0xAAFF0000,  // Outer edge
                            0x77FF0000,
                            0x44FF0000,
                            0x22FF0000
                        };
                    } else if (isPerfectIVs && isShiny && config.showPerfectShinyGradient) {
                        // Pink gradient (Perfect IVs + Shiny)
                        gradientColors = new int[] {
                            0xAAFFB6E5,
                            0x77FFB6E5,
                            0x44FFB6E5,
                            0x22FFB6E5
                        };
                    } else if (isPerfectIVs && config.showPerfectIVsGradient) {
                        // Light green gradient (Perfect IVs only)
                        gradientColors = new int[] {
                            0xAAB6FFB6,
                            0x77B6FFB6,
                            0x44B6FFB6,
                            0x22B6FFB6
                        };
                    } else if (isShiny && config.showShinyGradient) {
                        // Gold gradient (Shiny only)
                        gradientColors = new int[] {
                            0xAAFFD700,
                            0x77FFD700,
                            0x44FFD700,
                            0x22FFD700
                        };
                    }
                    
                    // Draw 4 concentric gradients (thickness 1 pixel)
                    if (gradientColors != null) {
                        // Ring i is inset i pixels inside the 25-pixel slot, so the four rings
                        // cover the outer 4 pixels. For example, i = 2 fills top rows posY+2 to
                        // posY+3 from posX+2 to posX+23. Corner pixels are covered by two bars and
                        // get blended twice.
                        for (int i = 0; i < gradientColors.length; i++) {
                            int offset = i;  // Inset from the slot edge (alpha decreases inward)
                            int thickness = 1;  // Thickness of 1 pixel
                            int color = gradientColors[i];
                            // Top
                            context.method_25294(posX + offset, posY + offset, 
                                               posX + 25 - offset, posY + offset + thickness, color);
                            // Bottom
                            context.method_25294(posX + offset, posY + 25 - offset - thickness, 
                                               posX + 25 - offset, posY + 25 - offset, color);
                            // Left
                            context.method_25294(posX + offset, posY + offset, 
                                               posX + offset + thickness, posY + 25 - offset, color);
                            // Right
                            context.method_25294(posX + 25 - offset - thickness, posY + offset, 
                                               posX + 25 - offset, posY + 25 - offset, color);
                        }
                    }
                }
            } catch (Exception e) {
                // Silently fail for gradient rendering
            }
        }
        
        // Multi-selection highlight (transparent green)
        if (config.enablePCFeatures) {
            // Drawn at HEAD, before the slot's own content, so the Pokemon renders over the green.
            MultiSelector selector = (MultiSelector) parent;
            if ((Object) this instanceof BoxStorageSlot) {
                BoxStorageSlot slot = (BoxStorageSlot) (Object) this;
                // This reads the same list that StorageWidgetMixin edits on clicks.
                if (selector.deltaTweaks$getSelectedPositions().contains(slot.getPosition())) {
                    // Transparent green background
                    context.method_25294(posX, posY, posX + 25, posY + 25, 0x8800FF00);
                }
            }
        }
    }
    
    /**
     * Check if a Pokemon has all 31 IVs.
     * 
     * @param ivs Container of the Pokemon's IVs
     * @return true if the 6 IVs are all 31
     */
    @Unique
    private boolean deltaTweaks$hasPerfectIVs(IVs ivs) {
        try {
            // The check short-circuits on the first stat below 31. A stat that cannot be read
            // returns 0, which also fails it.
            return deltaTweaks$getIVValue(ivs, Stats.HP) == 31 &&
                   deltaTweaks$getIVValue(ivs, Stats.ATTACK) == 31 &&
                   deltaTweaks$getIVValue(ivs, Stats.DEFENCE) == 31 &&
                   deltaTweaks$getIVValue(ivs, Stats.SPECIAL_ATTACK) == 31 &&
                   deltaTweaks$getIVValue(ivs, Stats.SPECIAL_DEFENCE) == 31 &&
                   deltaTweaks$getIVValue(ivs, Stats.SPEED) == 31;
        } catch (Exception e) {
            // If reading fails, the Pokemon counts as not perfect, so no perfect-IV gradient is
            // drawn.
            return false;
        }
    }
    
    /**
     * Get the value of an IV for a given stat.
     * 
     * Uses reflection: first getOrDefault, then the stats map field.
     */
    @Unique
    private int deltaTweaks$getIVValue(IVs ivs, Stats stat) {
        // Method 1: try getOrDefault(Stat) via reflection
        Method m = ReflectionCache.getMethod(ivs.getClass(), "getOrDefault", Stat.class);
        // The method is looked up by parameter type Stat. m is null when no such method exists,
        // and the map field is tried next.
        if (m != null) {
            try {
                Object value = m.invoke(ivs, stat);
                // A non-Integer result falls through to the map lookup instead of returning.
                if (value instanceof Integer) {
                    return (Integer) value;
                }
            } catch (Throwable ignored) {}
        }
        
        // Method 2: try accessing the stats map field directly
        Field mapField = ReflectionCache.findFieldInHierarchy(ivs.getClass(), "stats");
        if (mapField != null) {
            try {
                // A null map throws inside the try and is swallowed, which leads to the final 0.
                Object map = mapField.get(ivs);
                // Try get(Object) via reflection
                Method getMethod = ReflectionCache.getMethod(map.getClass(), "get", Object.class);
                if (getMethod != null) {
                    Object value = getMethod.invoke(map, stat);
                    if (value instanceof Integer) {
                        return (Integer) value;
                    }
                }
            } catch (Throwable ignored) {}
        }
        
        // 0 when both lookups fail. Callers therefore see a low IV rather than an exception.
        return 0;
    }
}
