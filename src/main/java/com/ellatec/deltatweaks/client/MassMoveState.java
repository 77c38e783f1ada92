/*
 * Holds client-wide static state for a mass-move mode: an active flag, the grabbed Pokemon in
 * their given order, and each one's starting PC position. startMove replaces all of it and clear
 * resets it. The getters return fresh copies, so callers cannot alter the stored collections.
 */
package com.ellatec.deltatweaks.client;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client-side state tracker for mass movement mode
 */
public class MassMoveState {

    private static boolean isMoving = false;
    private static final List<Pokemon> grabbedPokemon = new ArrayList<>();
    private static final Map<Pokemon, PCPosition> originalPositions = new HashMap<>();

    public static boolean isInMoveMode() {
        return isMoving;
    }

    /**
     * Start mass move mode with grabbed Pokemon
     */
    public static void startMove(List<Pokemon> pokemon, List<PCPosition> positions) {
        isMoving = true;
        grabbedPokemon.clear();
        originalPositions.clear();

        // Entries are paired by index and the longer list's extras are ignored; for example, 3
        // Pokemon with 2 positions stores at most 2. Pairs with a null on either side are skipped,
        // yet isMoving is still set even if nothing is stored. A Pokemon given twice stays twice
        // in the list but keeps only its later position in the map.
        int size = Math.min(pokemon.size(), positions.size());
        for (int i = 0; i < size; i++) {
            Pokemon poke = pokemon.get(i);
            PCPosition pos = positions.get(i);

            if (poke != null && pos != null) {
                grabbedPokemon.add(poke);
                originalPositions.put(poke, pos);
            }
        }
    }

    public static List<Pokemon> getGrabbedPokemon() {
        return new ArrayList<>(grabbedPokemon);
    }

    public static Map<Pokemon, PCPosition> getOriginalPositions() {
        return new HashMap<>(originalPositions);
    }

    public static int getGrabbedCount() {
        return grabbedPokemon.size();
    }

    /**
     * Clear mass move state
     */
    public static void clear() {
        isMoving = false;
        grabbedPokemon.clear();
        originalPositions.clear();
    }
}
