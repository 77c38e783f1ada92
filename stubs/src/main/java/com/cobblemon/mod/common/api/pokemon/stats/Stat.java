/* Stand-in for Cobblemon's Stat (the host). */
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
