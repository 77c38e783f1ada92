/* Stand-in for Cobblemon's Pokemon (the host). */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    public final Set<String> aspects = new HashSet<>();
    public final Set<String> marks = new HashSet<>();
    public final IVs ivs = new IVs();
    public boolean shiny;
    public float scaleModifier = 1f;
    /** Non-null while sent out. */
    public PokemonEntity entity;

    public Pokemon(Species species) {
        this.species = species;
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    /**
     * Looks the form up from the current aspects on each call, where Cobblemon keeps a form field
     * that it updates.
     */
    public FormData getForm() { return species.getForm(aspects); }
    public Set<String> getAspects() { return aspects; }
    public boolean getShiny() { return shiny; }
    public IVs getIvs() { return ivs; }
    public Set<String> getMarks() { return marks; }
    public float getScaleModifier() { return scaleModifier; }
    public PokemonEntity getEntity() { return entity; }

    @Override
    public String toString() {
        return species.getName();
    }
}
