/* Stand-in for Cobblemon's PC screen (the host): its panel centred in the screen, the storage widget on it, and the
 * Pokémon previewed (the one under the mouse or last clicked). */
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_437;

public class PCGUI extends class_437 {
    public static final int BASE_WIDTH = 349;
    public static final int BASE_HEIGHT = 205;

    private final ClientPC pc;
    private StorageWidget storage;
    private int currentStatIndex;
    private Pokemon previewPokemon;
    /** The sounds played, in order. */
    public final List<class_3414> sounds = new ArrayList<>();

    /**
     * The screen is built from the PC alone, where Cobblemon's screen also takes the party and a
     * configuration.
     */
    public PCGUI(ClientPC pc) {
        super(class_2561.method_43470("PC"));
        this.pc = pc;
    }

    @Override
    protected void method_25426() {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        storage = method_37063(new StorageWidget(x + 85, y + 27, this));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        // A flat colour fill replaces the textured panel, model preview and stat views that
        // Cobblemon draws.
        context.method_25294(x, y, x + BASE_WIDTH, y + BASE_HEIGHT, 0xFF30445A);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public StorageWidget getStorage() {
        return storage;
    }

    public ClientPC getPc() {
        return pc;
    }

    public Pokemon getPreviewPokemon$common() {
        return previewPokemon;
    }

    void setPreviewPokemon(Pokemon pokemon) {
        previewPokemon = pokemon;
    }

    /**
     * This stub only records the sound in the list, where Cobblemon's screen plays it.
     */
    public void playSound(class_3414 sound) {
        sounds.add(sound);
    }
}
