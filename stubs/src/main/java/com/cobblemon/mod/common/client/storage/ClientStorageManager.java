/* Stand-in for Cobblemon's client storage (the host): the party and its selected slot. */
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private final ClientParty myParty = new ClientParty();
    private int selectedSlot;

    public ClientParty party() {
        return myParty;
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        selectedSlot = slot;
    }
}
