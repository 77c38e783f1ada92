package com.ellatec.deltatweaks.mixin;

import com.cobblemon.mod.common.client.gui.pc.StorageWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin accessor for accessing private fields in StorageWidget.
 * 
 * This allows us to access the current box index (box).
 */
@Mixin(value = StorageWidget.class, remap = false)
public interface StorageWidgetAccessor {
    /**
     * Reads the private box field by name. Renaming it in StorageWidget breaks this accessor.
     */
    @Accessor("box")
    int getBox();
}
