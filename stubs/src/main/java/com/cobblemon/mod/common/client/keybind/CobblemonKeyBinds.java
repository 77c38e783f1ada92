/* Stand-in for Cobblemon's key bindings (the host): the send-out binding. */
package com.cobblemon.mod.common.client.keybind;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

public final class CobblemonKeyBinds {
    public static final CobblemonKeyBinds INSTANCE = new CobblemonKeyBinds();

    private final PartySendBinding sendOut = new PartySendBinding();

    private CobblemonKeyBinds() {}

    public PartySendBinding getSEND_OUT_POKEMON() {
        return sendOut;
    }

    public static class PartySendBinding {
        /** Sends out the selected party slot's Pokémon, or recalls it when it is out (the server's part, done plainly). */
        public void onRelease() {
            ClientStorageManager storage = CobblemonClient.INSTANCE.getStorage();
            Pokemon pokemon = storage.party().get(storage.getSelectedSlot());
            if (pokemon == null) return;
            pokemon.entity = pokemon.entity == null ? new PokemonEntity(pokemon) : null;
        }
    }
}
