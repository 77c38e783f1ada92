/*
 * Drives the PC tools through clicks. It covers the Multi toggle and its slot selection, mass
 * release behind a confirm dialog, the two-step mass move, and the box jump grid. Each test starts
 * the game, clears CobblemonNetwork.SENT and opens a 30-box PC with five Pokémon in box 0 slots 0
 * to 4. Selections are read through the MultiSelector view of the screen's storage, and the
 * packets meant for the server are read from SENT.
 */
package com.ellatec.deltatweaks;

import static com.ellatec.deltatweaks.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.storage.pc.ReleasePCPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PcToolsTest {
    private final Pokemon[] mons = {Game.pokemon("Eevee"), Game.pokemon("Pichu"), Game.pokemon("Togepi"), Game.pokemon("Riolu"), Game.pokemon("Zorua")};
    private ClientPC pc;
    private PCGUI gui;

    @BeforeEach
    void openPc() {
        Game.start();
        CobblemonNetwork.SENT.clear();
        pc = Game.pc(30, mons);
        gui = Game.openPc(pc);
    }

    private List<PCPosition> selected() {
        // The cast relies on the screen's storage implementing MultiSelector.
        return ((MultiSelector) gui.getStorage()).deltaTweaks$getSelectedPositions();
    }

    private void multiSelect(int... slots) {
        // The button is found by label prefix, so this press toggles Multi whether the label reads
        // ON or OFF.
        Game.press(gui, "Multi");
        for (int slot : slots) Game.clickSlot(slot);
    }

    private String label(String start) {
        return Game.widget(gui, start).method_25369().getString();
    }

    private static boolean highlighted(class_332 frame, int slot) {
        // A highlight is a drawing in 0x8800FF00 at the slot's top-left corner, the same spot the
        // outlines use.
        return frame.drawn().stream().anyMatch(d -> d.color() == 0x8800FF00 && d.x() == Game.slotX(slot) - 12 && d.y() == Game.slotY(slot) - 12);
    }

    @Test
    void multiSelectTogglesSlotsAndShiftClickSelectsARange() {
        Game.press(gui, "Multi: OFF");
        assertEquals("Multi: ON", label("Multi"));
        Game.clickSlot(1);
        assertEquals(List.of(new PCPosition(0, 1)), selected());
        assertTrue(highlighted(Game.hover(0), 1));
        assertFalse(highlighted(Game.hover(0), 0));

        CLIENT.shiftDown = true;
        // Shift-click from the anchor, slot 1, to slot 4 selects the whole range 1 to 4.
        Game.clickSlot(4);
        assertEquals(4, selected().size());
        Game.clickSlot(2); // slot 2 is selected, so the range from the anchor (1) is deselected
        assertEquals(List.of(new PCPosition(0, 3), new PCPosition(0, 4)), selected());
        CLIENT.shiftDown = false;

        // A plain click toggles one slot off, and selecting never grabs a Pokémon or sends a
        // packet.
        Game.clickSlot(3);
        assertEquals(List.of(new PCPosition(0, 4)), selected());
        assertNull(gui.getStorage().getGrabbedPosition());
        assertTrue(CobblemonNetwork.SENT.isEmpty());
    }

    @Test
    void switchingBoxOrTurningItOffClearsTheSelectionAndOffLeavesTheScreensOwnGrab() {
        multiSelect(0, 1);
        // Changing the shown box empties the selection.
        gui.getStorage().setBox(1);
        assertTrue(selected().isEmpty());
        gui.getStorage().setBox(0);
        Game.clickSlot(2);
        // Turning Multi off clears the fresh selection of slot 2, and the next click grabs the
        // Pokémon the screen's usual way.
        Game.press(gui, "Multi: ON");
        assertTrue(selected().isEmpty());

        Game.clickSlot(0);
        assertEquals(new PCPosition(0, 0), gui.getStorage().getGrabbedPosition());
    }

    @Test
    void aClickOnASlotNotHoveredIsIgnored() {
        CLIENT.render(0, 0);
        // The frame was rendered with the mouse at 0, 0, so the click finds no hovered slot and
        // nothing is grabbed.
        CLIENT.click(Game.slotX(0), Game.slotY(0));
        assertNull(gui.getStorage().getGrabbedPosition());
    }

    @Test
    void massReleaseAsksFirstThenReleasesTheOccupiedSelectedSlots() {
        assertEquals("Release All", label("Release"));
        // With nothing selected the button reads Release All and field_22763 is false.
        assertFalse(Game.widget(gui, "Release").field_22763);
        // Slot 7 is empty, so three selected slots give Release (3) while the dialog counts only
        // the two occupied ones.
        multiSelect(0, 1, 7);
        assertEquals("Release (3)", label("Release"));
        Game.press(gui, "Release (3)");
        assertTrue(CLIENT.render(0, 0).texts().contains("Release 2 Pokemon?"));

        // No sends nothing, closes the dialog and keeps all three slots selected; Yes then sends
        // one release per occupied slot in slot order and clears the selection.
        Game.clickText("No");
        assertTrue(CobblemonNetwork.SENT.isEmpty());
        assertFalse(CLIENT.render(0, 0).texts().contains("Release 2 Pokemon?"));
        assertEquals(3, selected().size());

        Game.press(gui, "Release (3)");
        Game.clickText("Yes");
        assertEquals(List.of(new ReleasePCPokemonPacket(mons[0].getUuid(), new PCPosition(0, 0)),
                new ReleasePCPokemonPacket(mons[1].getUuid(), new PCPosition(0, 1))), CobblemonNetwork.SENT);
        assertTrue(selected().isEmpty());
    }

    @Test
    void aSelectionOfEmptySlotsOpensNoDialog() {
        // The only selected slot is empty, so there is nothing to release and no dialog opens.
        multiSelect(20);
        Game.press(gui, "Release (1)");
        assertFalse(CLIENT.render(0, 0).texts().contains("Release 1 Pokemon?"));
    }

    @Test
    void massMovePicksUpAndPlacesIntoTheFirstFreeSlotsOfTheShownBox() {
        // Box 1 slot 0 is taken, so the three Pokémon go to slots 1, 2 and 3, the first free ones
        // in order, one packet each.
        pc.set(new PCPosition(1, 0), Game.pokemon("Ditto"));
        multiSelect(0, 1, 2);
        Game.press(gui, "Pick Up (3)");
        // actionBar keeps messages in order: index 0 is the pick-up note and index 1 the result of
        // Place.
        assertEquals("Picked up 3 Pokemon. Navigate to target box and click Move again.", CLIENT.field_1724.actionBar.get(0));
        // Place targets the box shown at that time, index 1, which the message names Box 2.
        gui.getStorage().setBox(1);
        assertEquals("Place (3)", label("Place"));
        Game.press(gui, "Place (3)");
        assertEquals(List.of(new MovePCPokemonPacket(mons[0].getUuid(), new PCPosition(0, 0), new PCPosition(1, 1)),
                new MovePCPokemonPacket(mons[1].getUuid(), new PCPosition(0, 1), new PCPosition(1, 2)),
                new MovePCPokemonPacket(mons[2].getUuid(), new PCPosition(0, 2), new PCPosition(1, 3))), CobblemonNetwork.SENT);
        assertEquals("Moved 3 Pokemon to Box 2", CLIENT.field_1724.actionBar.get(1));
        assertEquals("Move", label("Move"));
    }

    @Test
    void massMoveCountsWhatAFullBoxLeavesBehindAndSkipsPokemonAlreadyThere() {
        // Box 1 has only slot 0 free, so one of the three moves and the message counts the two
        // left behind.
        for (int slot = 1; slot < 30; slot++) pc.set(new PCPosition(1, slot), Game.pokemon("Ditto"));
        multiSelect(0, 1, 2);
        Game.press(gui, "Pick Up");
        gui.getStorage().setBox(1);
        Game.press(gui, "Place");
        assertEquals(1, CobblemonNetwork.SENT.size());
        assertEquals("Moved 1 Pokemon to Box 2. 2 left in original box (not enough space).", CLIENT.field_1724.actionBar.get(1));

        gui.getStorage().setBox(0);
        // Placing slot 3 back into its own box 0 sends no packet, so the count is 0 and the box is
        // named Box 1.
        Game.clickSlot(3);
        Game.press(gui, "Pick Up");
        Game.press(gui, "Place");
        assertEquals(1, CobblemonNetwork.SENT.size());
        assertEquals("Moved 0 Pokemon to Box 1", CLIENT.field_1724.actionBar.get(3));
    }

    @Test
    void boxJumpGoesThroughRangesToABox() {
        // Box labels are index plus one: index 0 shows Box: 1, and picking 15 sets index 14.
        Game.press(gui, "Box: 1");
        List<String> texts = CLIENT.render(0, 0).texts();
        // Ranges come in tens up to the box count, 30 here, so there is no 31-40.
        assertTrue(texts.containsAll(List.of("Select Box Range", "1-10", "11-20", "21-30")), texts.toString());
        assertFalse(texts.contains("31-40"));
        Game.clickText("21-30");
        assertTrue(CLIENT.render(0, 0).texts().containsAll(List.of("Select Box", "21", "30", "Back")));
        Game.clickText("Back");
        Game.clickText("11-20");
        Game.clickText("15");
        assertEquals(14, gui.getStorage().getBox());
        assertEquals("Box: 15", label("Box"));
        assertFalse(CLIENT.render(0, 0).texts().contains("Select Box"));

        // With 23 boxes the last range is cut to 21-23, and its grid lists only 21 to 23.
        gui = Game.openPc(Game.pc(23));
        Game.press(gui, "Box: 1");
        texts = CLIENT.render(0, 0).texts();
        assertTrue(texts.contains("21-23") && !texts.contains("21-30"), texts.toString());
        Game.clickText("21-23");
        class_332 frame = CLIENT.render(0, 0);
        assertTrue(frame.texts().containsAll(List.of("21", "23")) && !frame.texts().contains("24"), frame.texts().toString());
        class_332.Drawn box21 = frame.drawn().stream().filter(d -> d.what().equals("21")).findFirst().orElseThrow();
        // The click lands on a cell 42 pixels right and down of box 21's label that holds no box;
        // it changes nothing and the grid stays open.
        Game.click(box21.x() + 42, box21.y() + 42); // where box 27 would be
        assertEquals(0, gui.getStorage().getBox());
        assertTrue(CLIENT.render(0, 0).texts().contains("Select Box"));
    }

    @Test
    void theOpenBoxGridTakesClicksAndClosesOnAClickOutsideOrEsc() {
        Game.press(gui, "Box: 1");
        Game.clickSlot(7); // under the grid's title
        // The open grid takes the click, so the slot beneath is not grabbed; a later click outside
        // at 5, 5 closes the grid.
        assertNull(gui.getStorage().getGrabbedPosition());
        assertTrue(CLIENT.render(0, 0).texts().contains("Select Box Range"));
        Game.click(5, 5);
        assertFalse(CLIENT.render(0, 0).texts().contains("Select Box Range"));

        Game.press(gui, "Box: 1");
        // Key 256 closes only the grid, leaving the PC screen open and the shown box unchanged.
        CLIENT.pressKey(256);
        assertEquals(gui, CLIENT.field_1755);
        assertFalse(CLIENT.render(0, 0).texts().contains("Select Box Range"));
        assertEquals(0, gui.getStorage().getBox());
    }
}
