package com.ellatec.deltatweaks.mixin;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for PCGUI.currentStatIndex field.
 */
@Mixin(value = PCGUI.class, remap = false)
public interface PCGUIAccessor {
    // Getter: reads currentStatIndex directly from the field
    @Accessor("currentStatIndex")
    int getCurrentStatIndex();
    
    // Setter: allows setting currentStatIndex directly
    @Accessor("currentStatIndex")
    void setCurrentStatIndex(int index);
}
