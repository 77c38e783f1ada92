/* Stand-in for Cobblemon's summary screen (the host): one Pokémon's details. */
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class Summary extends class_437 {
    public static final int BASE_WIDTH = 331;
    public static final int BASE_HEIGHT = 161;

    private final Pokemon pokemon;

    public Summary(Pokemon pokemon) {
        super(class_2561.method_43470("Summary"));
        this.pokemon = pokemon;
    }

    /**
     * Adds no widgets, unlike Cobblemon's summary screen, which builds its tabs and panels here.
     */
    @Override
    protected void method_25426() {}

    public Pokemon getCurrentPokemon() {
        return pokemon;
    }
}
