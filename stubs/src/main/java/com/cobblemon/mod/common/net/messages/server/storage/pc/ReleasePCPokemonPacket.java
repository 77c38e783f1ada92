/* Stand-in for Cobblemon's packet asking the server to release a PC Pokémon (the host). */
package com.cobblemon.mod.common.net.messages.server.storage.pc;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;

import java.util.UUID;

public record ReleasePCPokemonPacket(UUID pokemonID, PCPosition position) {
}
