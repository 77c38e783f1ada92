/* Stand-in for Cobblemon's Species (the host). */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Species {
    private final String name;
    private final Set<EggGroup> eggGroups;
    private final float maleRatio;
    private final int eggCycles;
    private final FormData standardForm;
    public final List<FormData> forms = new ArrayList<>();

    public Species(String name, Set<EggGroup> eggGroups, float maleRatio, int eggCycles) {
        this.name = name;
        this.eggGroups = eggGroups;
        this.maleRatio = maleRatio;
        this.eggCycles = eggCycles;
        // This standard form reports no egg groups and a NaN male ratio. In Cobblemon, a form's
        // getters fall back to its species' values instead.
        this.standardForm = new FormData(Set.of(), Set.of(), Float.NaN);
    }

    public String getName() { return name; }
    public Set<EggGroup> getEggGroups() { return eggGroups; }
    public float getMaleRatio() { return maleRatio; }
    public int getEggCycles() { return eggCycles; }
    public FormData getStandardForm() { return standardForm; }

    /** The first form whose aspects the Pokémon has, else the standard form. */
    public FormData getForm(Set<String> aspects) {
        for (FormData form : forms) {
            if (!form.aspects().isEmpty() && aspects.containsAll(form.aspects())) return form;
        }
        return standardForm;
    }
}
