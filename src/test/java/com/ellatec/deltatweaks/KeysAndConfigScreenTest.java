/*
 * Covers the client keys: one opens the config screen over whatever screen is open, and two act on
 * the party. The send key sends the party out slot by slot, and the retrieve key recalls it. Each
 * test starts the game, binds the send and retrieve keys to 71 and 72, and fills all six party
 * slots with fresh Pokémon. A Pokémon counts as out when its entity is set, which out() does
 * directly without going through the keys.
 */
package com.ellatec.deltatweaks;

import static com.ellatec.deltatweaks.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.client.KeyBindings;
import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeysAndConfigScreenTest {
    private static final int SEND_KEY = 71;
    private static final int RETRIEVE_KEY = 72;
    private final ClientParty party = CobblemonClient.INSTANCE.getStorage().party();
    private final Pokemon[] mons = new Pokemon[6];

    @BeforeEach
    void start() {
        Game.start();
        KeyBindings.sendOutAllKey.bind(SEND_KEY);
        KeyBindings.retrieveAllKey.bind(RETRIEVE_KEY);
        // mons keeps the same Pokémon the party holds, so tests can still check them by slot after
        // party.set(2, null).
        for (int i = 0; i < 6; i++) party.set(i, mons[i] = Game.pokemon("Mon" + i));
    }

    private static void out(Pokemon pokemon) {
        pokemon.entity = new PokemonEntity(pokemon);
    }

    private static boolean isOut(Pokemon pokemon) {
        return pokemon.getEntity() != null;
    }

    @Test
    void f9OpensTheConfigScreenOverTheCurrentOneAndSavingWritesTheSharedConfig() throws Exception {
        PCGUI pc = Game.openPc(Game.pc(30));
        // The press takes effect on the next tick, which is when the config screen replaces the PC
        // screen.
        CLIENT.pressKey(298);
        CLIENT.tick();
        class_437 screen = CLIENT.field_1755;
        List<String> texts = CLIENT.render(0, 0).texts();
        assertTrue(texts.containsAll(List.of("Delta Tweaks Config", "PC Enhancements", "Enable PC Buttons: ON", "Show Mark Icon: ON",
                "PC Outlines", "Shiny Outline: ON", "Perfect Shiny Outline: ON", "Enhancements", "Delta Bag Tooltips: ON")), texts.toString());

        // A toggle only changes the screen's pending value: the shared config still has
        // showIVWidget true until Save.
        Game.press(screen, "Show IV Widget: ON");
        Game.press(screen, "Shiny Outline: ON");
        assertTrue(DeltaTweaksConfig.getInstance().showIVWidget);
        Game.press(screen, "Save");
        // Save goes back to the screen the config was opened over, here the PC, and writes both
        // changes to the shared config and to deltatweaks.json.
        assertSame(pc, CLIENT.field_1755);
        assertFalse(DeltaTweaksConfig.getInstance().showIVWidget);
        assertFalse(DeltaTweaksConfig.getInstance().showShinyGradient);
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("deltatweaks.json"));
        assertTrue(file.contains("\"showIVWidget\": false"), file);
        // With the IV widget now off, hovering a slot no longer draws the HP label.
        assertFalse(Game.hover(0).texts().contains("HP"));
    }

    @Test
    void f9WorksWithNoWorldJoinedAndModMenuOpensTheScreenOverItsOwn() {
        // field_1724 set to null is the no-world case named by the test; the config key must still
        // open the screen.
        CLIENT.field_1724 = null;
        CLIENT.pressKey(298);
        CLIENT.tick();
        assertTrue(CLIENT.render(0, 0).texts().contains("Delta Tweaks Config"));
        Game.press(CLIENT.field_1755, "Cancel");
        assertNull(CLIENT.field_1755);

        ModsScreen mods = new ModsScreen();
        CLIENT.method_1507(mods);
        Game.press(mods, "Configure ModMenuIntegration");
        assertTrue(CLIENT.render(0, 0).texts().contains("Delta Tweaks Config"));
        Game.press(CLIENT.field_1755, "Cancel");
        // Cancel returns to the ModsScreen the config was opened from, just as it left no screen
        // when there was none before.
        assertSame(mods, CLIENT.field_1755);
    }

    @Test
    void sendOutAllSendsOneSlotEveryThirdTickSkippingThoseOutAndEmptySlots() {
        party.set(2, null);
        out(mons[4]);
        CLIENT.pressKey(SEND_KEY);
        List<Integer> sentOnTick = new ArrayList<>(List.of(-1, -1, -1, -1, -1, -1));
        // Records the first tick each slot is out over ticks 0 to 20. Sends run every third tick
        // and a skipped slot still uses its turn. So slots 0, 1, 3 and 5 go out on ticks 0, 3, 9
        // and 15, while empty slot 2 and already-out slot 4 leave gaps at 6 and 12.
        for (int tick = 0; tick <= 20; tick++) {
            CLIENT.tick();
            for (int slot = 0; slot < 6; slot++) {
                if (slot != 2 && slot != 4 && isOut(mons[slot]) && sentOnTick.get(slot) < 0) sentOnTick.set(slot, tick);
            }
        }
        assertEquals(List.of(0, 3, -1, 9, -1, 15), sentOnTick);
        assertTrue(isOut(mons[4]));
        // The selected party slot is left on the last slot handled, 5.
        assertEquals(5, CobblemonClient.INSTANCE.getStorage().getSelectedSlot());
    }

    @Test
    void retrieveAllRecallsEveryPokemonThatIsOutInTheTickOfThePress() {
        out(mons[0]);
        out(mons[3]);
        CLIENT.pressKey(RETRIEVE_KEY);
        // A single tick after the press recalls every Pokémon that is out, unlike the staggered
        // send.
        CLIENT.tick();
        for (Pokemon pokemon : mons) assertFalse(isOut(pokemon));
    }

    @Test
    void withNoWorldJoinedThePartyKeysDoNothing() {
        out(mons[1]);
        CLIENT.field_1724 = null;
        CLIENT.pressKey(SEND_KEY);
        CLIENT.pressKey(RETRIEVE_KEY);
        for (int tick = 0; tick < 20; tick++) CLIENT.tick();
        assertFalse(isOut(mons[0]));
        assertTrue(isOut(mons[1]));
        // drop the presses left queued for a world
        while (KeyBindings.sendOutAllKey.method_1436() | KeyBindings.retrieveAllKey.method_1436()) {
            // The single | makes each pass take from both keys, and the body keeps field_1724 null
            // so none of the drained presses finds a world.
            CLIENT.field_1724 = null;
        }
    }
}
