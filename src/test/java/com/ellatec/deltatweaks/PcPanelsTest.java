/*
 * Checks what the PC screen draws when the mouse is over the first slot. That covers the IV panel,
 * the aspect list, the breeding and egg panels, the size box, the mark and radiant icons, and the
 * slot outlines. It also covers what still draws when PC features are off. Each test opens a
 * 30-box PC with the given Pokémon from box 0 slot 0 and renders one hovered frame. It then reads
 * the frame's drawn texts, colours and textures. Game.start restores the shared config before each
 * test, so config fields changed here last only for their own test.
 */
package com.ellatec.deltatweaks;

import static com.ellatec.deltatweaks.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Set;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PcPanelsTest {
    private DeltaTweaksConfig config;

    @BeforeEach
    void start() {
        Game.start();
        config = DeltaTweaksConfig.getInstance();
    }

    /**
     * Opens a fresh PC each call, so the hover reflects any config or Pokémon change made since
     * the last frame.
     */
    private static class_332 hoverOver(Pokemon... box0) {
        Game.openPc(Game.pc(30, box0));
        return Game.hover(0);
    }

    /**
     * Returns count texts starting at the first occurrence of first, which lets panel order be
     * asserted; if first is absent, indexOf gives -1 and subList throws.
     */
    private static List<String> after(List<String> texts, String first, int count) {
        int at = texts.indexOf(first);
        return texts.subList(at, at + count);
    }

    /**
     * Colour of the first drawn item whose text matches exactly; throws when no such text was
     * drawn.
     */
    private static int colourOf(class_332 frame, String text) {
        return frame.drawn().stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow().color();
    }

    /**
     * Matches textures by path suffix, so the namespace and folder in front do not matter.
     */
    private static boolean drewTexture(class_332 frame, String path) {
        return frame.drawn().stream().anyMatch(d -> d.kind().equals("texture") && d.what().endsWith(path));
    }

    @Test
    void theIvPanelShowsTheSixValuesAndWithShiftTheirShareOf31() {
        Pokemon pokemon = Game.pokemon("Eevee");
        // IVs left unset read 0. With shift held the values become shares of 31: 31 gives 100.0%
        // and 15 gives 15/31 = 48.4%.
        pokemon.ivs.set(Stats.HP, 31).set(Stats.ATTACK, 15).set(Stats.SPEED, 7);
        List<String> texts = hoverOver(pokemon).texts();
        assertEquals(List.of("HP", "31", "Atk", "15", "Def", "0", "Sp.Atk", "0", "Sp.Def", "0", "Spd", "7"), after(texts, "HP", 12));
        CLIENT.shiftDown = true;
        assertEquals(List.of("HP", "100.0%", "Atk", "48.4%"), after(Game.hover(0).texts(), "HP", 4));
    }

    @Test
    void theAspectPanelListsSizeThenTheAspectsInOrderAndColourWithoutGender() {
        Pokemon pokemon = Game.pokemon("Vulpix");
        pokemon.scaleModifier = 0.8f;
        // The aspects come from an unordered set, so the fixed order Size, Radiant, Shiny, Alpha,
        // Alolan, Zeta Form is the panel's own. Female is left out, and zeta_form is title-cased
        // as Zeta Form.
        pokemon.aspects.addAll(Set.of("zeta_form", "shiny", "alolan", "female", "radiant", "alpha"));
        class_332 frame = hoverOver(pokemon);
        assertEquals(List.of("• Size: 0.80", "• Radiant", "• Shiny", "• Alpha", "• Alolan", "• Zeta Form"), after(frame.texts(), "• Size: 0.80", 6));
        assertFalse(frame.texts().contains("• Female"));
        assertEquals(List.of(0xAA00AA, 0xFF55FF, 0xFFAA00, 0xFF5555, 0x55FF55, 0x55FFFF),
                after(frame.texts(), "• Size: 0.80", 6).stream().map(t -> colourOf(frame, t)).toList());
    }

    @Test
    void theBreedingPanelTakesGroupsFromTheFormTheSpeciesOrTheDataFiles() {
        // The panel prints the third Species argument as the male share: 0.25 gives 25% M / 75% F,
        // 0 gives 0% M / 100% F, and -1 gives Genderless.
        Species vulpix = new Species("Vulpix", Set.of(EggGroup.FIELD), 0.25f, 20);
        // A form whose aspects match the Pokémon's takes precedence: an alolan Vulpix shows the
        // form's Fairy, a plain one the species' Field.
        vulpix.forms.add(new FormData(Set.of("alolan"), Set.of(EggGroup.FAIRY), Float.NaN));
        Pokemon alolan = new Pokemon(vulpix);
        alolan.aspects.add("alolan");
        assertEquals(List.of("Egg Groups:", "Fairy", "Gender:", "25% M / 75% F"), after(hoverOver(alolan).texts(), "Egg Groups:", 4));
        assertEquals(List.of("Egg Groups:", "Field", "Gender:", "25% M / 75% F"), after(hoverOver(new Pokemon(vulpix)).texts(), "Egg Groups:", 4));

        // A species with no groups of its own falls back to the data files, giving Monster and
        // Grass for Testmon; a name unknown there too shows Undiscovered.
        Pokemon fromFiles = new Pokemon(new Species("Testmon", Set.of(), -1f, 20));
        assertEquals(List.of("Egg Groups:", "Monster", "Grass", "Gender:", "Genderless"), after(hoverOver(fromFiles).texts(), "Egg Groups:", 5));
        Pokemon unknown = new Pokemon(new Species("Nomon", Set.of(), 0f, 20));
        assertEquals(List.of("Egg Groups:", "Undiscovered", "Gender:", "0% M / 100% F"), after(hoverOver(unknown).texts(), "Egg Groups:", 4));
    }

    @Test
    void anEggShowsItsCyclesAndSteps() {
        Pokemon egg = Game.pokemon("Togepi");
        egg.aspects.add("egg");
        List<String> texts = hoverOver(egg).texts();
        // An egg shows this panel instead of the breeding one, and 20 cycles give 5140 steps, that
        // is 257 steps per cycle.
        assertEquals(List.of("Egg", "Cycles: 20", "Steps: 5140"), after(texts, "Egg", 3));
        assertFalse(texts.contains("Egg Groups:"));
    }

    @Test
    void theSizeBoxShowsWhenTheConfigFileTurnsItOn() {
        Pokemon big = Game.pokemon("Wailord");
        big.scaleModifier = 1.25f;
        // showSizeWidget is off by default, so the box appears only once the config turns it on;
        // 1.25 is drawn in 0xFFD155, the same colour the Jade line uses.
        assertFalse(hoverOver(big).texts().contains("Size: 1.25"));
        config.showSizeWidget = true;
        class_332 frame = hoverOver(big);
        assertTrue(frame.texts().contains("Size: 1.25"));
        assertEquals(0xFFD155, colourOf(frame, "Size: 1.25"));
    }

    @Test
    void theMarkIconAndRadiantBadgeShowForPokemonThatHaveThem() {
        Pokemon shiny = Game.pokemon("Ralts");
        shiny.shiny = true;
        // Being shiny alone draws neither icon; a mark adds markicon.png and the radiant aspect
        // adds radiant_shiny_icon.png.
        class_332 plain = hoverOver(shiny);
        assertFalse(drewTexture(plain, "markicon.png"));
        assertFalse(drewTexture(plain, "radiant_shiny_icon.png"));

        shiny.marks.add("cobblemon:mark_lunchtime");
        shiny.aspects.add("radiant");
        class_332 marked = hoverOver(shiny);
        assertTrue(drewTexture(marked, "markicon.png"));
        assertTrue(drewTexture(marked, "radiant_shiny_icon.png"));

        // The Summary screen draws the same icons, and showMarkIcon false hides the mark there
        // even for a marked Pokémon.
        CLIENT.method_1507(new Summary(shiny));
        class_332 summary = CLIENT.render(0, 0);
        assertTrue(drewTexture(summary, "radiant_shiny_icon.png"));
        assertTrue(drewTexture(summary, "markicon.png"));
        CLIENT.method_1507(new Summary(Game.pokemon("Ralts")));
        assertFalse(drewTexture(CLIENT.render(0, 0), "markicon.png"));
        config.showMarkIcon = false;
        CLIENT.method_1507(new Summary(shiny));
        assertFalse(drewTexture(CLIENT.render(0, 0), "markicon.png"));
    }

    /**
     * Colour of a one-pixel-high drawing at the slot's top-left corner (slotX/slotY minus 12);
     * null means no outline was drawn.
     */
    private static Integer outline(class_332 frame, int slot) {
        return frame.drawn().stream().filter(d -> d.x() == Game.slotX(slot) - 12 && d.y() == Game.slotY(slot) - 12 && d.h() == 1)
                .map(class_332.Drawn::color).findFirst().orElse(null);
    }

    @Test
    void slotOutlinesFollowTheirPriorityAndToggles() {
        Pokemon[] mons = new Pokemon[5];
        for (int i = 0; i < 5; i++) mons[i] = Game.pokemon("Mon" + i);
        // Slots 0 to 2 have every IV at 31, slot 0 is also radiant, and slots 0, 1 and 3 are
        // shiny. The expected colours give the priority radiant, then perfect shiny, then perfect
        // IVs, then shiny. Slot 4 has none of these and gets no outline.
        for (int i = 0; i < 3; i++) for (Stats stat : Stats.values()) mons[i].ivs.set(stat, 31);
        mons[0].aspects.add("radiant");
        mons[0].shiny = mons[1].shiny = mons[3].shiny = true;
        class_332 frame = hoverOver(mons);
        assertEquals(List.of(0xAAFF0000, 0xAAFFB6E5, 0xAAB6FFB6, 0xAAFFD700), List.of(outline(frame, 0), outline(frame, 1), outline(frame, 2), outline(frame, 3)));
        assertEquals(null, outline(frame, 4));

        // With the three gradient toggles off, the radiant and perfect-shiny slots fall back to
        // the perfect-IV outline, and the shiny-only slot gets none.
        config.showRadiantGradient = false;
        config.showPerfectShinyGradient = false;
        config.showShinyGradient = false;
        frame = Game.hover(0);
        assertEquals(0xAAB6FFB6, outline(frame, 0));
        assertEquals(0xAAB6FFB6, outline(frame, 1));
        assertEquals(null, outline(frame, 3));
    }

    @Test
    void withPcFeaturesOffThereAreNoButtonsNorHighlightButThePanelsStillDraw() {
        PCGUI gui = Game.openPc(Game.pc(30, Game.pokemon("Eevee")));
        // A slot is selected before PC features are turned off; the highlight colour 0x8800FF00
        // must then vanish from that same open screen.
        Game.press(gui, "Multi");
        Game.clickSlot(0);
        config.enablePCFeatures = false;
        assertFalse(Game.hover(0).drawn().stream().anyMatch(d -> d.color() == 0x8800FF00));

        gui = Game.openPc(Game.pc(30, Game.pokemon("Eevee")));
        // Reopened with features off, the PC screen has a single child and no Multi button, yet
        // the IV, aspect and breeding panels still draw.
        assertEquals(1, gui.children().size());
        List<String> texts = Game.hover(0).texts();
        assertFalse(texts.contains("Multi: OFF"));
        assertTrue(texts.containsAll(List.of("HP", "• Size: 1.00", "Egg Groups:")));
    }
}
