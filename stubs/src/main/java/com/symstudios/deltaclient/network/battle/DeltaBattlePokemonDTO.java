/* Stand-in for the Delta client's battle Pokémon DTO (a mod the mod talks to). */
package com.symstudios.deltaclient.network.battle;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public record DeltaBattlePokemonDTO(UUID uuid, boolean fainted, String ability, List<String> moves, String heldItem,
                                    Map<String, Integer> buffs, int speed, Object activeBattlePokemonDTO) {
    public UUID getUuid() { return uuid; }
    public boolean getFainted() { return fainted; }
    public String getAbility() { return ability; }
    public List<String> getMoves() { return moves; }
    public String getHeldItem() { return heldItem; }
    public Map<String, Integer> getBuffs() { return buffs; }
    public int getSpeed() { return speed; }
    public Object getActiveBattlePokemonDTO() { return activeBattlePokemonDTO; }

    public DeltaBattlePokemonDTO copy(UUID uuid, boolean fainted, String ability, List<String> moves, String heldItem,
                                      Map<String, Integer> buffs, int speed, Object activeBattlePokemonDTO) {
        return new DeltaBattlePokemonDTO(uuid, fainted, ability, moves, heldItem, buffs, speed, activeBattlePokemonDTO);
    }
}
