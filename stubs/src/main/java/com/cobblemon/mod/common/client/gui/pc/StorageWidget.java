/* Stand-in for Cobblemon's PC storage widget (the host): the shown box's 30 slots, 6 by 5; a click on a slot grabs its
 * Pokémon, the next click drops it there (a move packet to the server). */
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_6382;

public class StorageWidget extends class_339 {
    private final PCGUI pcGui;
    private int box;
    private final List<BoxStorageSlot> slots = new ArrayList<>();
    private PCPosition grabbed;

    public StorageWidget(int x, int y, PCGUI pcGui) {
        super(x, y, 6 * 27, 5 * 27, class_2561.method_43473());
        this.pcGui = pcGui;
        // Only the shown box's 30 slots exist here, while Cobblemon's widget also holds the party
        // slots.
        for (int i = 0; i < 30; i++) slots.add(new BoxStorageSlot(x + i % 6 * 27, y + i / 6 * 27, this, i));
    }

    public int getBox() {
        return box;
    }

    public void setBox(int value) {
        box = value;
    }

    public PCGUI getPcGui() {
        return pcGui;
    }

    public PCPosition getGrabbedPosition() {
        return grabbed;
    }

    public void onStorageSlotClicked(class_4185 button) {
        PCPosition position = ((BoxStorageSlot) button).getPosition();
        Pokemon pokemon = pcGui.getPc().get(position);
        if (grabbed == null) {
            if (pokemon == null) return;
            grabbed = position;
            pcGui.setPreviewPokemon(pokemon);
            playSound(CobblemonSounds.PC_GRAB);
        } else {
            if (!grabbed.equals(position)) {
                // Sends a move packet even onto an occupied slot, where Cobblemon sends a swap
                // packet instead.
                CobblemonNetwork.sendToServer(new MovePCPokemonPacket(pcGui.getPc().get(grabbed).getUuid(), grabbed, position));
            }
            grabbed = null;
            playSound(CobblemonSounds.PC_DROP);
        }
    }

    protected void playSound(class_3414 sound) {
        pcGui.playSound(sound);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (BoxStorageSlot slot : slots) {
            slot.method_25394(context, mouseX, mouseY, delta);
            Pokemon pokemon = pcGui.getPc().get(slot.getPosition());
            if (slot.method_49606() && pokemon != null) pcGui.setPreviewPokemon(pokemon);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (BoxStorageSlot slot : slots) {
            if (slot.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
