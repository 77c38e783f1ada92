/* Stand-in for Cobblemon's FormData (the host): the aspects that pick it, its egg groups and male ratio (NaN: the species'). */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;

import java.util.Set;

public record FormData(Set<String> aspects, Set<EggGroup> eggGroups, float maleRatio) {
    public Set<EggGroup> getEggGroups() {
        return eggGroups;
    }

    public float getMaleRatio() {
        return maleRatio;
    }
}
