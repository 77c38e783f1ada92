/* Stand-in for Cobblemon's IVs (the host). */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public class IVs {
    private final Map<Stat, Integer> stats = new HashMap<>();

    public int getOrDefault(Stat stat) {
        return stats.getOrDefault(stat, 0);
    }

    public IVs set(Stat stat, int value) {
        stats.put(stat, value);
        return this;
    }
}
