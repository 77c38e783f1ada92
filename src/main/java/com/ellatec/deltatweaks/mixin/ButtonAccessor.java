package com.ellatec.deltatweaks.mixin;

import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin accessor for accessing the private onPress field in ButtonWidget.
 * 
 * This allows us to get and replace the button's click handler.
 */
@Mixin(class_4185.class)
public interface ButtonAccessor {
    /**
     * The field is found from the accessor name, so renaming getOnPress or setOnPress breaks the
     * lookup.
     */
    @Accessor
    class_4185.class_4241 getOnPress();
    
    @Accessor
    void setOnPress(class_4185.class_4241 onPress);
}
