/*
 * Checks whether a Pokemon's aspects include the radiant aspect string.
 */
package com.ellatec.deltatweaks.util;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class RadiantAspectHelper {

    public static final String RADIANT_ASPECT = "radiant";

    public static boolean hasRadiantAspect(Pokemon pokemon) {

        // A null Pokemon counts as not radiant.
        if (pokemon == null) return false;

        // Any Throwable while reading aspects, errors included, is swallowed and reported as not
        // radiant.
        try {
            return pokemon.getAspects().contains(RADIANT_ASPECT);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
