package com.ellatec.deltatweaks.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

public class KeyBindings {

    public static final String CATEGORY = "key.categories.deltatweaks";

    // Open the delta tweaks config screen (F9)
    public static class_304 openConfigKey;

    // Send out all Pokémon from party (unbound by default — user sets in Controls)
    public static class_304 sendOutAllKey;

    // Retrieve all Pokémon in party (unbound by default — user sets in Controls)
    public static class_304 retrieveAllKey;

    /**
     * Must run before KeyInputHandler.register's tick callback first fires, because these three
     * fields stay null until then and the handler reads them on every tick.
     */
    public static void register() {
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.deltatweaks.openconfig",
                298,
                CATEGORY
        ));

        sendOutAllKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.deltatweaks.sendoutall",
                -1, // No default
                CATEGORY
        ));

        retrieveAllKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.deltatweaks.retrieveall",
                -1, // No default
                CATEGORY
        ));
    }
}
