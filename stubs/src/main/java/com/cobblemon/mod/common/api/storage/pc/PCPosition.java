/* Stand-in for Cobblemon's PC position (the host): a box and a slot, equal by value. */
package com.cobblemon.mod.common.api.storage.pc;

public record PCPosition(int box, int slot) {
    public int getBox() {
        return box;
    }

    public int getSlot() {
        return slot;
    }
}
