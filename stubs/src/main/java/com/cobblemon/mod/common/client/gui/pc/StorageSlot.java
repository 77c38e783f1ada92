/* Stand-in for Cobblemon's PC slot (the host): a 25 by 25 button whose press goes to its storage widget. */
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class StorageSlot extends class_4185 {
    private final StorageWidget parent;

    public StorageSlot(int x, int y, StorageWidget parent) {
        super(x, y, 25, 25, class_2561.method_43473(), parent::onStorageSlotClicked);
        this.parent = parent;
    }

    protected StorageWidget getParent() {
        return parent;
    }

    protected Pokemon getPokemon() {
        return null;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        renderSlot(context, method_46426(), method_46427(), delta);
    }

    /**
     * Draws only the species name as text, where Cobblemon's slot renders the Pokémon's model.
     */
    public void renderSlot(class_332 context, int posX, int posY, float partialTicks) {
        Pokemon pokemon = getPokemon();
        if (pokemon != null) {
            context.method_51433(class_310.method_1551().field_1772, pokemon.getSpecies().getName(), posX + 1, posY + 8, 0xFFFFFF, false);
        }
    }
}
