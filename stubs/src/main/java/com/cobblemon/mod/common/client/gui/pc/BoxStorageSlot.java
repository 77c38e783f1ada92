/* Stand-in for Cobblemon's box slot (the host): a slot of the box its storage widget shows. */
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class BoxStorageSlot extends StorageSlot {
    private final int index;

    public BoxStorageSlot(int x, int y, StorageWidget parent, int index) {
        super(x, y, parent);
        this.index = index;
    }

    public PCPosition getPosition() {
        return new PCPosition(getParent().getBox(), index);
    }

    @Override
    protected Pokemon getPokemon() {
        return getParent().getPcGui().getPc().get(getPosition());
    }
}
