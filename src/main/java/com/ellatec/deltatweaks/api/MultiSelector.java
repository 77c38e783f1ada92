/*
 * Contract for reporting whether a multi-selection is active, which PC positions and Pokémon are
 * selected, and for clearing that selection.
 */
package com.ellatec.deltatweaks.api;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

public interface MultiSelector {
    boolean deltaTweaks$isMultiSelecting();
    List<PCPosition> deltaTweaks$getSelectedPositions();
    List<Pokemon> deltaTweaks$getSelectedPokemon();
    void deltaTweaks$clearMultiSelection();
}
