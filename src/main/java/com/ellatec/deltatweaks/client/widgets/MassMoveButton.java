/*
 * Drives a two-press move of several PC Pokemon at once. The first press keeps the selected
 * positions that hold a Pokemon, stores them in MassMoveState and clears the selection. The second
 * press, made after the user may have changed box, sends one MovePCPokemonPacket per Pokemon into
 * free slots of the box then shown, and clears MassMoveState. The render override relabels the
 * button from that shared state.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.ellatec.deltatweaks.client.MassMoveState;
import com.ellatec.deltatweaks.mixin.StorageWidgetAccessor;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/**
 * Mass move button for moving multiple selected Pokemon to the currently shown box.
 */
public class MassMoveButton extends class_4264 {
    private final StorageWidget storageWidget;
    private final PCGUI pcGui;

    public MassMoveButton(int x, int y, StorageWidget storageWidget, PCGUI pcGui) {
        super(x, y, 60, 20, class_2561.method_43470("Move"));
        this.storageWidget = storageWidget;
        this.pcGui = pcGui;
    }

    @Override
    public void method_25306() {
        // MassMoveState is the only switch between the two presses, so a pick-up must start a move
        // before a place can run, and each place ends move mode.
        if (MassMoveState.isInMoveMode()) {
            // Second press - place the Pokemon
            placePokemon();
        } else {
            // First press - pick up selected Pokemon
            pickUpPokemon();
        }
    }

    private void pickUpPokemon() {
        MultiSelector selector = (MultiSelector) storageWidget;
        List<PCPosition> positions = selector.deltaTweaks$getSelectedPositions();

        if (positions.isEmpty()) {
            return;
        }

        // Both lists are filled in step, so index i of pokemon was found at index i of
        // pokemonPositions; selected slots that are empty are dropped from both.
        List<Pokemon> pokemon = new ArrayList<>();
        List<PCPosition> pokemonPositions = new ArrayList<>();

        for (PCPosition position : positions) {
            Pokemon poke = pcGui.getPc().get(position);
            if (poke != null) {
                pokemon.add(poke);
                pokemonPositions.add(position);
            }
        }

        if (pokemon.isEmpty()) {
            return;
        }

        MassMoveState.startMove(pokemon, pokemonPositions);
        pcGui.playSound(CobblemonSounds.PC_GRAB);

        // Show notification
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43470("Picked up " + MassMoveState.getGrabbedCount() + " Pokemon. Navigate to target box and click Move again."),
                    true
            );
        }

        // Clear multi-select after picking up
        selector.deltaTweaks$clearMultiSelection();
    }

    private void placePokemon() {
        ClientPC pc = pcGui.getPc();
        List<Pokemon> grabbedPokemon = MassMoveState.getGrabbedPokemon();
        Map<Pokemon, PCPosition> originalPositions = MassMoveState.getOriginalPositions();

        // The target is whichever box the storage widget shows at this second press, so navigating
        // between the presses chooses the destination.
        int targetBox = getCurrentBox();
        int moved = 0;
        int leftBehind = 0;
        // usedSlots holds slots already given to earlier Pokemon in this loop, because the loop
        // only sends packets and does not itself fill slots in pc; without it every Pokemon would
        // get the same first empty slot.
        Set<Integer> usedSlots = new HashSet<>();

        for (Pokemon poke : grabbedPokemon) {
            PCPosition originalPos = originalPositions.get(poke);

            // Skip if already in target box
            if (originalPos.getBox() == targetBox) {
                continue;
            }

            // Find next empty slot in target box (excluding already used slots)
            int targetSlot = findEmptySlot(pc, targetBox, usedSlots);

            // Example: with target slots 0 and 2 filled and three Pokemon to place, the first gets
            // slot 1, the second slot 3 (1 is now in usedSlots), the third slot 4.
            if (targetSlot != -1) {
                PCPosition newPosition = new PCPosition(targetBox, targetSlot);
                CobblemonNetwork.sendToServer(new MovePCPokemonPacket(poke.getUuid(), originalPos, newPosition));
                usedSlots.add(targetSlot);
                moved++;
            } else {
                // -1 means no free slot remains, so this Pokemon stays where it was and is only
                // counted for the message; Pokemon skipped above count as neither moved nor left
                // behind.
                leftBehind++;
            }
        }

        pcGui.playSound(CobblemonSounds.PC_DROP);

        // Show result notification
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            if (leftBehind > 0) {
                client.field_1724.method_7353(
                        class_2561.method_43470("Moved " + moved + " Pokemon to Box " + (targetBox + 1) + ". " + leftBehind + " left in original box (not enough space)."),
                        true
                );
            } else {
                client.field_1724.method_7353(
                        class_2561.method_43470("Moved " + moved + " Pokemon to Box " + (targetBox + 1)),
                        true
                );
            }
        }

        // Move mode ends even when some Pokemon were left behind, so those must be selected and
        // picked up again.
        MassMoveState.clear();
    }

    private int getCurrentBox() {
        return ((StorageWidgetAccessor) storageWidget).getBox();
    }

    private int findEmptySlot(ClientPC pc, int boxNumber, Set<Integer> excludeSlots) {
        // Slots are checked from 0 to 29 in order, and the lowest one that is neither excluded nor
        // occupied in pc is returned.
        for (int i = 0; i < 30; i++) {
            if (!excludeSlots.contains(i)) {
                PCPosition position = new PCPosition(boxNumber, i);
                if (pc.get(position) == null) {
                    return i;
                }
            }
        }
        return -1; // No empty slot found
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The label and field_22763 are recomputed on every render call, so they follow selection
        // changes made through the storage widget with no other hook; outside move mode with
        // nothing selected, field_22763 is false.
        if (MassMoveState.isInMoveMode()) {
            // In move mode - show "Place" with count
            method_25355(class_2561.method_43470("Place (" + MassMoveState.getGrabbedCount() + ")"));
            field_22763 = true;
        } else {
            // Not in move mode - show "Pick Up" with selection count
            MultiSelector selector = (MultiSelector) storageWidget;
            int count = selector.deltaTweaks$getSelectedPositions().size();
            if (count > 0) {
                method_25355(class_2561.method_43470("Pick Up (" + count + ")"));
                field_22763 = true;
            } else {
                method_25355(class_2561.method_43470("Move"));
                field_22763 = false;
            }
        }

        super.method_48579(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
