/*
 * Starts the mod once and checks what it leaves behind: its config file, its key bindings, the
 * end-of-tick listeners, and a PC screen that has gained the mod's multi-select types and shows
 * its extra texts after a hover at index 0. The screen is opened on a PC built with an Eevee.
 */
package com.ellatec.deltatweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.ellatec.deltatweaks.api.MultiSelectorState;
import com.ellatec.deltatweaks.client.KeyBindings;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theLoaderStartsTheModAndItsMixinsShapeThePcScreen() {
        Game.start();
        assertTrue(Files.exists(FabricLoader.getInstance().getConfigDir().resolve("deltatweaks.json")));
        // The list equality checks the order in which the three bindings were registered, because
        // the filter keeps the global list's order. It also checks that no other binding shares
        // the category.
        assertEquals(List.of("key.deltatweaks.openconfig", "key.deltatweaks.sendoutall", "key.deltatweaks.retrieveall"),
                class_304.ALL.stream().filter(k -> k.getCategory().equals(KeyBindings.CATEGORY)).map(class_304::getTranslationKey).toList());
        assertEquals(298, KeyBindings.openConfigKey.getCode());
        assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners().size());

        PCGUI gui = Game.openPc(Game.pc(30, Game.pokemon("Eevee")));
        // PCGUI and its storage widget declare neither interface, so these checks pass only when
        // the mod's mixins were applied at load.
        assertInstanceOf(MultiSelectorState.class, gui);
        assertInstanceOf(MultiSelector.class, gui.getStorage());
        List<String> texts = Game.hover(0).texts();
        // Each text is checked for membership only, so tooltip order and extra lines don't matter,
        // and a failure prints the whole list.
        for (String expected : List.of("Multi: OFF", "Release All", "Box: 1", "Move", "HP", "• Size: 1.00", "Egg Groups:", "Field")) {
            assertTrue(texts.contains(expected), expected + " in " + texts);
        }
    }
}
