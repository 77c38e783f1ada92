/* Stand-in for the Delta client's battle information (a mod the mod talks to): each actor's Pokémon DTOs. */
package com.symstudios.deltaclient.battle;

import com.symstudios.deltaclient.network.battle.DeltaBattlePokemonDTO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeltaBattleInformationRepository {
    public static final DeltaBattleInformationRepository INSTANCE = new DeltaBattleInformationRepository();

    private final Map<String, List<DeltaBattlePokemonDTO>> actors = new LinkedHashMap<>();

    private DeltaBattleInformationRepository() {}

    public Map<String, List<DeltaBattlePokemonDTO>> getActors() {
        return actors;
    }
}
