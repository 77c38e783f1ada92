/* Stand-in for Cobblemon's PokemonEntity (the host). */
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1297;

public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;

    /**
     * Takes only the Pokémon, while Cobblemon's entity is also built with a world.
     */
    public PokemonEntity(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
