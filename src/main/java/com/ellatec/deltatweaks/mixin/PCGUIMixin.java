package com.ellatec.deltatweaks.mixin;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.ellatec.deltatweaks.api.MultiSelectorState;
import com.ellatec.deltatweaks.client.widgets.AspectWidget;
import com.ellatec.deltatweaks.client.widgets.BoxGridPopup;
import com.ellatec.deltatweaks.client.widgets.BoxJumpButton;
import com.ellatec.deltatweaks.client.widgets.ConfirmReleaseDialog;
import com.ellatec.deltatweaks.client.widgets.IVWidget;
import com.ellatec.deltatweaks.client.widgets.MarkIconWidget;
import com.ellatec.deltatweaks.client.widgets.MassMoveButton;
import com.ellatec.deltatweaks.client.widgets.MassReleaseButton;
import com.ellatec.deltatweaks.client.widgets.MultiSelectToggle;
import com.ellatec.deltatweaks.client.widgets.RadiantShinyBadgeWidget;
import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.pc.BreedingInfoWidget;
import com.ellatec.deltatweaks.pc.SizeWidget;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Main Mixin for the PCGUI class.
 * 
 * This is the central component of PC enhancements. It:
 * - Adds custom widgets (multi-select, mass release, Box Jump, etc.)
 * - Handles rendering of popups and dialogs
 * - Manages events (clicks, keyboard)
 * 
 * Architecture note:
 * - Implements MultiSelectorState to expose multi-select state
 * - Creates widgets in init() and adds them with addDrawableChild / addDrawable
 * - Renders popups on top of the main interface
 */
@Mixin(value = PCGUI.class, priority = 2000, remap = false)
public abstract class PCGUIMixin extends class_437 implements MultiSelectorState {
    
    @Shadow @Final public static int BASE_WIDTH;
    @Shadow @Final public static int BASE_HEIGHT;
    
    @Unique
    private MultiSelectToggle deltaTweaks$multiSelectButton;
    @Unique
    private MassReleaseButton deltaTweaks$massReleaseButton;
    @Unique
    private MassMoveButton deltaTweaks$massMoveButton;
    @Unique
    private BoxJumpButton deltaTweaks$boxJumpButton;
    @Unique
    private MarkIconWidget deltaTweaks$markIconWidget;
    @Unique
    private RadiantShinyBadgeWidget deltaTweaks$radiantShinyBadgeWidget;
    @Unique
    private BoxGridPopup deltaTweaks$boxGridPopup;
    @Unique
    private ConfirmReleaseDialog deltaTweaks$confirmDialog;
    @Unique
    private IVWidget deltaTweaks$ivWidget;
    @Unique
    private AspectWidget deltaTweaks$aspectWidget;
    @Unique
    private SizeWidget deltaTweaks$sizeWidget;
    @Unique
    private BreedingInfoWidget deltaTweaks$breedingWidget;

    protected PCGUIMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injection at the end of init() to add all custom widgets.
     * 
     * Widgets added:
     * - MultiSelectToggle: toggle button for multi-selection mode
     * - MassReleaseButton: bulk Pokemon release
     * - BoxJumpButton: fast jump to another box (with popup grid)
     * - MassMoveButton: bulk Pokemon move
     * - MarkIconWidget: display Pokemon mark icons
     * - RadiantShinyBadgeWidget: badge for Radiant Shiny Pokemon
     * - IVWidget: IV display box (always added)
     * - AspectWidget: aspect display box (always added)
     * - SizeWidget: size box above the panel (always added)
     * - BreedingInfoWidget: breeding info box (always added)
     */
    @Inject(at = @At("TAIL"), method = "init", remap = true)
    public void deltaTweaks$onInit(CallbackInfo ci) {
        DeltaTweaksConfig config = DeltaTweaksConfig.getInstance();
        // Top-left of a BASE_WIDTH x BASE_HEIGHT panel centred in field_22789 x field_22790.
        // Integer division rounds down. For example, 800 and 300 give x = 250.
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        PCGUI pcGui = (PCGUI) (Object) this;
        StorageWidget storageWidget = pcGui.getStorage();
        
        if (config.enablePCFeatures) {
            // The button row sits 5 pixels below the bottom of the panel.
            int buttonY = y + BASE_HEIGHT + 5;
            // Buttons start 63 apart at startX, +63, +126 and +189. This total centres that row
            // under the panel, so change it whenever a button is added or the spacing changes.
            int totalButtonWidth = 249;
            int startX = x + (BASE_WIDTH - totalButtonWidth) / 2;
            
            // 1. MultiSelectToggle
            deltaTweaks$multiSelectButton = method_37063(new MultiSelectToggle(startX, buttonY, storageWidget));
            
            // 2. MassReleaseButton
            deltaTweaks$massReleaseButton = method_37063(new MassReleaseButton(startX + 63, buttonY, storageWidget, pcGui));
            
            // 3. BoxJumpButton
            deltaTweaks$boxJumpButton = method_37063(new BoxJumpButton(startX + 126, buttonY, pcGui, (button) -> {
                // The popup is centred on field_22789 x field_22790, not on the panel. Each press
                // makes a new popup and replaces any open one.
                int popupCenterX = field_22789 / 2;
                int popupCenterY = field_22790 / 2;
                deltaTweaks$boxGridPopup = new BoxGridPopup(popupCenterX, popupCenterY, pcGui, (v) -> {
                    // Clearing the field is what closes the popup. The render and input hooks
                    // below only act while it is non-null.
                    deltaTweaks$boxGridPopup = null;
                });
            }));
            
            // 4. MassMoveButton
            deltaTweaks$massMoveButton = method_37063(new MassMoveButton(startX + 189, buttonY, storageWidget, pcGui));
            
            // 5. MarkIconWidget - Only if enabled in options
            if (config.showMarkIcon) {
                // When showMarkIcon is off, this field stays null.
                int markIconX = x + 10;
                int markIconY = y + 30;
                deltaTweaks$markIconWidget = method_37060(new MarkIconWidget(markIconX, markIconY, pcGui));
            }
            
            // 6. RadiantShinyBadgeWidget
            int shinyIconX = x + 126;
            int shinyIconY = y + 46;
            deltaTweaks$radiantShinyBadgeWidget = method_37060(new RadiantShinyBadgeWidget(shinyIconX, shinyIconY, pcGui));
            
            // 7. ConfirmReleaseDialog logic
            deltaTweaks$massReleaseButton.setOnReleaseRequested(() -> {
                // The cast depends on StorageWidgetMixin making StorageWidget implement
                // MultiSelector.
                MultiSelector selector = (MultiSelector) storageWidget;
                int count = 0;
                for (PCPosition position : selector.deltaTweaks$getSelectedPositions()) {
                    // Only occupied positions count, because a selected slot may since have
                    // emptied.
                    if (pcGui.getPc().get(position) != null) {
                        count++;
                    }
                }
                // With nothing to release, no dialog opens and the request does nothing.
                if (count > 0) {
                    int dialogWidth = 200;
                    int dialogHeight = 100;
                    // The 200x100 dialog is centred on field_22789 x field_22790. For example, 480
                    // gives dialogX = 140.
                    int dialogX = (field_22789 - dialogWidth) / 2;
                    int dialogY = (field_22790 - dialogHeight) / 2;
                    deltaTweaks$confirmDialog = new ConfirmReleaseDialog(
                        dialogX, dialogY, dialogWidth, dialogHeight,
                        count,
                        (confirmed) -> {
                            // The release runs only on confirm. The field is cleared either way,
                            // so the dialog stops drawing and taking clicks.
                            if (confirmed) deltaTweaks$massReleaseButton.performRelease();
                            deltaTweaks$confirmDialog = null;
                        }
                    );
                }
            });
        }
        
        // IV, Aspect, Size & Breeding widgets (Always added)
        deltaTweaks$ivWidget = method_37060(new IVWidget(pcGui));
        deltaTweaks$aspectWidget = method_37060(new AspectWidget(pcGui));
        deltaTweaks$sizeWidget = method_37060(new SizeWidget(pcGui));
        deltaTweaks$breedingWidget = method_37060(new BreedingInfoWidget(pcGui));
    }

    /**
     * Implementation of isMultiSelecting() for the interface.
     */
    @Override
    public boolean deltaTweaks$isMultiSelecting() {
        // The button is null when enablePCFeatures was off at init, so multi-select then always
        // reads as off.
        return deltaTweaks$multiSelectButton != null && deltaTweaks$multiSelectButton.isToggled();
    }

    /**
     * Injection at the end of render() to render popups on top.
     * 
     * Popups are rendered with a Z-translation of 1000 to be
     * on top of the main interface and other widgets.
     */
    @Inject(at = @At("RETURN"), method = "render", remap = true)
    public void deltaTweaks$onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Injected at RETURN, so popups draw after all of the screen's own rendering.
        if (!DeltaTweaksConfig.getInstance().enablePCFeatures) return;
        
        // Render BoxGridPopup on top
        if (deltaTweaks$boxGridPopup != null && deltaTweaks$boxGridPopup.isVisible()) {
            // The 1000 shift must apply only between method_22903 and method_22909. Keep them
            // paired so it does not carry into later drawing.
            context.method_51448().method_22903();
            context.method_51448().method_46416(0, 0, 1000);
            deltaTweaks$boxGridPopup.method_25394(context, mouseX, mouseY, delta);
            context.method_51448().method_22909();
        }
        
        // Render ConfirmReleaseDialog on top
        if (deltaTweaks$confirmDialog != null && deltaTweaks$confirmDialog.isVisible()) {
            // This is drawn after the box popup, so the confirm dialog sits above it when both are
            // visible.
            context.method_51448().method_22903();
            context.method_51448().method_46416(0, 0, 1000);
            deltaTweaks$confirmDialog.method_25394(context, mouseX, mouseY, delta);
            context.method_51448().method_22909();
        }
    }

    /**
     * Injection at the start of mouseClicked to handle dialog clicks.
     * 
     * If a popup is visible, we pass the event to it; when the popup
     * handles the click, normal processing is cancelled.
     */
    @Inject(at = @At("HEAD"), method = "mouseClicked", cancellable = true, remap = true)
    public void deltaTweaks$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue cancels the original mouseClicked. Unhandled clicks fall through to the
        // popup and then to normal handling.
        if (!DeltaTweaksConfig.getInstance().enablePCFeatures) return;
        
        // If the confirmation dialog is visible, handle its clicks
        if (deltaTweaks$confirmDialog != null && deltaTweaks$confirmDialog.isVisible()) {
            // The dialog is checked first so it takes precedence over the box popup.
            if (deltaTweaks$confirmDialog.method_25402(mouseX, mouseY, button)) {
                cir.setReturnValue(true); // Click handled by dialog
                // Return here so the box popup does not also receive the same click.
                return;
            }
        }
        
        // If the box grid popup is visible, handle its clicks
        if (deltaTweaks$boxGridPopup != null && deltaTweaks$boxGridPopup.isVisible()) {
            if (deltaTweaks$boxGridPopup.method_25402(mouseX, mouseY, button)) {
                cir.setReturnValue(true); // Click handled by popup
            }
        }
    }

    /**
     * Injection at the start of keyPressed to handle dialog keys.
     * 
     * Key events are passed to the Box popup while it is visible.
     */
    @Inject(at = @At("HEAD"), method = "keyPressed", cancellable = true, remap = true)
    public void deltaTweaks$onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // Only the box popup gets keys. The confirm dialog is never offered key events.
        if (!DeltaTweaksConfig.getInstance().enablePCFeatures) return;
        
        if (deltaTweaks$boxGridPopup != null && deltaTweaks$boxGridPopup.isVisible()) {
            if (deltaTweaks$boxGridPopup.method_25404(keyCode, scanCode, modifiers)) {
                cir.setReturnValue(true); // Key handled by popup
            }
        }
    }
}
