package com.ellatec.deltatweaks.mixin;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.ellatec.deltatweaks.api.MultiSelectorState;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.BoxStorageSlot;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the StorageWidget class.
 * 
 * This mixin implements the multi-selection logic for Pokemon slots.
 * Functions:
 * - Storage and management of selected positions
 * - Handling clicks on slots in multi-selection mode
 * - Range support (select multiple slots at once)
 * - Reset of selection when changing boxes
 */
@Mixin(value = StorageWidget.class, remap = false)
public abstract class StorageWidgetMixin implements MultiSelector {
    
    @Shadow @Final private PCGUI pcGui;
    
    /**
     * Anchor for Shift+Click ranges. Only plain clicks set it, and clearing the selection does not
     * reset it.
     */
    @Unique
    private PCPosition deltaTweaks$lastPosition = null;
    
    /**
     * The range loop removes before adding, so the list normally holds each position once.
     */
    @Unique
    private final List<PCPosition> deltaTweaks$selectedPositions = new ArrayList<>();
    
    /**
     * Injection after setBox to reset the multi-selection.
     */
    @Inject(at = @At("TAIL"), method = "setBox")
    public void deltaTweaks$onSetBox(int value, CallbackInfo ci) {
        // At TAIL, the selection clears after every box switch, so positions never refer to a box
        // no longer shown.
        deltaTweaks$clearMultiSelection();
    }
    
    /**
     * Injection at the start of onStorageSlotClicked to handle multi-selection.
     * 
     * Behavior:
     * - If the slot is not hovered: cancel everything
     * - If multi-selection mode is disabled: allow normal behavior (grabbing, dropping)
     * - If multi-selection mode is enabled:
     *   - Click: toggle selection of the slot
     *   - Shift + Click: select/deselect the entire range from the previous slot
     *   The default behavior (grabbing/dropping) is cancelled.
     */
    @Inject(at = @At("HEAD"), method = "onStorageSlotClicked", cancellable = true)
    public void deltaTweaks$onSlotClicked(class_4185 button, CallbackInfo ci) {
        // Unhovered slot clicks are cancelled even when multi-select is off.
        if (!button.method_49606()) {
            // Slot not hovered: block drag & drop
            ci.cancel();
            return;
        }
        if (!deltaTweaks$isMultiSelecting()) return;
        
        ci.cancel(); // Block pick up/drop logic
        
        if ((Object) button instanceof BoxStorageSlot) {
            BoxStorageSlot slot = (BoxStorageSlot) (Object) button;
            PCPosition lastPosition = deltaTweaks$lastPosition;
            PCPosition clickedPosition = slot.getPosition();
            
            // This is decided from the clicked slot before any change, and the whole range follows
            // it.
            boolean enabling = !deltaTweaks$selectedPositions.contains(clickedPosition);
            
            // Shift + Click: select/deselect entire range
            if (lastPosition != null && class_437.method_25442()) {
                // The range uses slot numbers only, inside the clicked box, even if the anchor was
                // in another box. For example, anchor 3 and click 7 cover slots 3 to 7, five
                // slots.
                int from = Math.min(lastPosition.getSlot(), clickedPosition.getSlot());
                int to = Math.max(lastPosition.getSlot(), clickedPosition.getSlot());
                
                for (int i = from; i <= to; i++) {
                    PCPosition position = new PCPosition(clickedPosition.getBox(), i);
                    // Removing first keeps the add from duplicating an already-selected position.
                    deltaTweaks$selectedPositions.remove(position);
                    if (enabling) deltaTweaks$selectedPositions.add(position);
                }
            } else {
                // Simple click: toggle
                deltaTweaks$toggleSelected(clickedPosition);
                // Shift-clicks leave the anchor in place, so repeated ranges extend from the same
                // slot.
                deltaTweaks$lastPosition = clickedPosition;
            }
            
            playSound(enabling ? CobblemonSounds.PC_GRAB : CobblemonSounds.PC_DROP);
        }
    }
    
    /**
     * Toggle the selection of a specific position.
     */
    @Unique
    private void deltaTweaks$toggleSelected(PCPosition position) {
        // remove returns false when the position was absent, and then it is added.
        if (!deltaTweaks$selectedPositions.remove(position)) {
            deltaTweaks$selectedPositions.add(position);
        }
    }
    
    @Shadow
    protected abstract void playSound(class_3414 sound);
    
    /**
     * Interface implementation: check if multi-selection is active.
     */
    @Override
    public boolean deltaTweaks$isMultiSelecting() {
        // The cast depends on PCGUIMixin making PCGUI implement MultiSelectorState.
        return ((MultiSelectorState) pcGui).deltaTweaks$isMultiSelecting();
    }
    
    /**
     * Interface implementation: return the list of selected positions.
     */
    @Override
    public List<PCPosition> deltaTweaks$getSelectedPositions() {
        // Returns the live list, so callers' changes alter the selection directly.
        return deltaTweaks$selectedPositions;
    }
    
    /**
     * Interface implementation: return selected Pokemon.
     * 
     * Filters positions with null Pokemon (empty slots).
     */
    @Override
    public List<Pokemon> deltaTweaks$getSelectedPokemon() {
        List<Pokemon> selected = new ArrayList<>();
        for (PCPosition position : deltaTweaks$selectedPositions) {
            Pokemon pokemon = pcGui.getPc().get(position);
            // Empty slots are skipped, so the result can be shorter than the position list.
            if (pokemon != null) selected.add(pokemon);
        }
        return selected;
    }
    
    /**
     * Interface implementation: clear the selection.
     */
    @Override
    public void deltaTweaks$clearMultiSelection() {
        deltaTweaks$selectedPositions.clear();
    }
}
