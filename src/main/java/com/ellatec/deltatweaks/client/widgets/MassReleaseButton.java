package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.net.messages.server.storage.pc.ReleasePCPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/**
 * Mass release button that releases all selected Pokemon in a single click,
 * optionally going through a confirmation callback first.
 */
public class MassReleaseButton extends class_4264 {
    private final StorageWidget storageWidget;
    private final PCGUI pcGui;
    /**
     * Null until setOnReleaseRequested is called; once set, presses defer to it instead of
     * releasing.
     */
    private Runnable onReleaseRequested;

    public MassReleaseButton(int x, int y, StorageWidget storageWidget, PCGUI pcGui) {
        super(x, y, 60, 20, class_2561.method_43470("Release All"));
        this.storageWidget = storageWidget;
        this.pcGui = pcGui;
    }

    /**
     * Sets a callback to be invoked instead of releasing directly when the button is pressed.
     * @param callback The callback to invoke
     */
    public void setOnReleaseRequested(Runnable callback) {
        this.onReleaseRequested = callback;
    }

    @Override
    public void method_25306() {
        MultiSelector selector = (MultiSelector) storageWidget;
        List<PCPosition> positions = selector.deltaTweaks$getSelectedPositions();

        if (positions.isEmpty()) {
            return;
        }

        // Count selected slots that actually hold a Pokemon
        int count = 0;
        for (PCPosition position : positions) {
            if (pcGui.getPc().get(position) != null) {
                count++;
            }
        }

        // Only occupied slots count, so a selection of empty slots neither runs the callback nor
        // releases anything.
        if (count == 0) {
            return;
        }

        // Request confirmation before releasing
        if (onReleaseRequested != null) {
            // This path sends no packets; performRelease must be called afterwards for anything to
            // be released.
            onReleaseRequested.run();
        } else {
            // No callback set: release immediately without confirmation
            performRelease();
        }
    }

    /**
     * Performs the actual release operation.
     */
    public void performRelease() {
        // The selection is read again at release time, and any slot that is empty by then is
        // skipped.
        MultiSelector selector = (MultiSelector) storageWidget;
        List<PCPosition> positions = selector.deltaTweaks$getSelectedPositions();

        // Send all release packets
        for (PCPosition position : positions) {
            Pokemon pokemon = pcGui.getPc().get(position);
            if (pokemon != null) {
                CobblemonNetwork.sendToServer(new ReleasePCPokemonPacket(pokemon.getUuid(), position));
            }
        }

        pcGui.playSound(CobblemonSounds.PC_RELEASE);
        // The selection is cleared right after the packets are sent, without waiting for a server
        // reply.
        selector.deltaTweaks$clearMultiSelection();
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Update button text to show selection count
        MultiSelector selector = (MultiSelector) storageWidget;
        // This counts every selected slot, including empty ones, so the label can exceed the
        // number actually released.
        int count = selector.deltaTweaks$getSelectedPositions().size();

        if (count > 0) {
            method_25355(class_2561.method_43470("Release (" + count + ")"));
            field_22763 = true;
        } else {
            method_25355(class_2561.method_43470("Release All"));
            field_22763 = false;
        }

        super.method_48579(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
