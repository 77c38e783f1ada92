package com.ellatec.deltatweaks.mixin;

import com.ellatec.deltatweaks.client.widgets.MarkIconWidget;
import com.ellatec.deltatweaks.client.widgets.RadiantShinyBadgeWidget;
import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.client.gui.summary.Summary;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the Summary class (detailed view of a Pokemon).
 * 
 * This mixin adds a RadiantShinyBadgeWidget to the Pokemon summary GUI, and a MarkIconWidget
 * just left of it when showMarkIcon is on.
 * 
 * The badge is positioned:
 * - X: 55 pixels to the right of the left edge of the GUI (the mark icon: 45)
 * - Y: 25 pixels below the top edge of the GUI
 */
@Mixin(value = Summary.class, priority = 2000, remap = false)
public abstract class SummaryMixin extends class_437 {
    
    @Shadow @Final public static int BASE_WIDTH;
    @Shadow @Final public static int BASE_HEIGHT;
    
    @Unique
    private RadiantShinyBadgeWidget deltaTweaks$radiantShinyBadgeWidget;
    
    @Unique
    private MarkIconWidget deltaTweaks$markIconWidget;
    
    protected SummaryMixin(class_2561 title) {
        super(title);
    }
    
    /**
     * Injection at the end of init() to add the widget.
     */
    @Inject(at = @At("TAIL"), method = "init", remap = true)
    public void deltaTweaks$onInit(CallbackInfo ci) {
        // Top-left of the Summary panel centred in field_22789 x field_22790. The badge sits 55
        // pixels right and 25 pixels down from it.
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        
        Summary summary = (Summary) (Object) this;
        
        // Position the badge
        int shinyIconX = x + 55;
        int shinyIconY = y + 25;
        // Unlike the PC badge, this one is added regardless of enablePCFeatures.
        deltaTweaks$radiantShinyBadgeWidget = method_37060(new RadiantShinyBadgeWidget(shinyIconX, shinyIconY, summary));
        // Like the badge, the mark icon does not depend on enablePCFeatures.
        if (DeltaTweaksConfig.getInstance().showMarkIcon) {
            deltaTweaks$markIconWidget = method_37060(new MarkIconWidget(x + 45, y + 25, summary));
        }
    }
}
