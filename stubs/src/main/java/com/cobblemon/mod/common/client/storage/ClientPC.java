/* Stand-in for Cobblemon's client-side PC (the host): its boxes of 30 slots. */
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class ClientPC {
    private final List<Pokemon[]> boxes = new ArrayList<>();

    public ClientPC(int boxCount) {
        for (int i = 0; i < boxCount; i++) boxes.add(new Pokemon[30]);
    }

    public Pokemon get(PCPosition position) {
        return boxes.get(position.getBox())[position.getSlot()];
    }

    public void set(PCPosition position, Pokemon pokemon) {
        boxes.get(position.getBox())[position.getSlot()] = pokemon;
    }
}
