/*
 * Exercises the integrations with other mods: the Jade size line for a Pokémon entity, the
 * ShulkerBoxTooltip bag previews, and the egg-group lookup built from data files. Each test calls
 * Game.start, which also copies the defaults back into the shared config. Because of that, turning
 * bag tooltips off at the end of the bag test does not leak into other tests.
 */
package com.ellatec.deltatweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.pc.EggGroupRegistry;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.misterpemodder.shulkerboxtooltip.ShulkerBoxTooltip;
import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;

import dev.delta.deltamod.items.DeltaDataComponents;
import dev.delta.deltamod.items.DeltaItems;
import dev.delta.deltamod.items.pokebag.inventory.BigContainerContents;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import snownee.jade.Jade;

class CompatTest {

    @BeforeEach
    void start() {
        Game.start();
    }

    /**
     * Builds an Eevee with the given scale modifier and returns Jade's lines for its entity; the
     * size checks read only the first line.
     */
    private static List<class_2561> jadeLines(Jade jade, float scale) {
        Pokemon pokemon = Game.pokemon("Eevee");
        pokemon.scaleModifier = scale;
        return jade.tooltipFor(new PokemonEntity(pokemon));
    }

    @Test
    void jadeShowsAColouredSizeLineForPokemonOnly() {
        Jade jade = new Jade();
        // Joins a line's text with its colour as six hex digits, e.g. "Size: 1.25 FFD155", so one
        // string checks both.
        Function<Float, String> line = scale -> {
            class_2561 text = jadeLines(jade, scale).get(0);
            return text.getString() + String.format(" %06X", text.method_10866().method_10973().method_27716());
        };
        assertEquals("Size: 1.25 FFD155", line.apply(1.25f));
        // These are the edge cases of the two-place format: 1.004 prints as 1.00 and gets FFFFFF,
        // while 0.985 rounds up to 0.99 and gets AA88FF.
        assertEquals("Size: 1.00 FFFFFF", line.apply(1.004f));
        assertEquals("Size: 0.99 AA88FF", line.apply(0.985f));
        // A plain class_1297 gets no lines, and switching off the deltatweaks:pokemon_size toggle
        // removes the line even for a Pokémon.
        assertTrue(jade.tooltipFor(new class_1297()).isEmpty());
        jade.setToggle(class_2960.method_60655("deltatweaks", "pokemon_size"), false);
        assertTrue(jadeLines(jade, 1.25f).isEmpty());
    }

    private static List<String> names(List<class_1799> row) {
        return row.stream().map(class_1799::toString).toList();
    }

    @Test
    void bagPreviewsShowTheBigContainerElseTheVanillaOneInRowsOfNineAndTheBagsTint() {
        ShulkerBoxTooltip tooltips = new ShulkerBoxTooltip();
        // Eight bag ids are expected in exactly this order, all in the deltatweaks namespace,
        // which the substring strips before comparing.
        assertEquals(List.of("small_bag", "medium_bag", "large_bag", "huge_bag", "giant_bag", "aether_backpack", "flare_bag", "plasma_bag"),
                tooltips.registry.ids().keySet().stream().map(id -> id.namespace() + ":" + id.path()).map(id -> id.substring("deltatweaks:".length())).toList());

        class_1792 apple = new class_1792();
        class_1799 bag = new class_1799(DeltaItems.INSTANCE.getFLARE_BAG());
        // An empty flare bag still gets a preview of two rows of nine slots in the bag's own tint,
        // with hints() false since it holds nothing.
        ShulkerBoxTooltip.Preview empty = tooltips.preview(bag);
        assertFalse(empty.hints());
        assertEquals(ColorKey.ofRgb(0xF0703A), empty.color());
        assertEquals(2, empty.rows().size());
        assertEquals(9, empty.rows().get(1).size());

        // Once field_49622 holds one apple, hints() turns true and the apple is first in row 0.
        bag.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(new class_1799(apple))));
        assertTrue(tooltips.preview(bag).hints());
        assertEquals(apple.toString(), names(tooltips.preview(bag).rows().get(0)).get(0));

        class_1792 pearl = new class_1792();
        // When the bag also carries BigContainerContents, that list wins over the field_49622
        // contents: row 0 starts with its empty stack, then the pearl.
        bag.method_57379(DeltaDataComponents.INSTANCE.getBIG_CONTAINER(), new BigContainerContents(List.of(class_1799.field_8037, new class_1799(pearl))));
        assertEquals(List.of("empty", pearl.toString()), names(tooltips.preview(bag).rows().get(0)).subList(0, 2));
        assertEquals(ColorKey.ofRgb(0xC9A27A), tooltips.preview(new class_1799(DeltaItems.INSTANCE.getSMALL_BAG())).color());
        // An item that is not a bag gets no preview at all, not an empty one.
        assertNull(tooltips.preview(new class_1799(apple)));

        // The flag is read when a ShulkerBoxTooltip is built: with enableBagTooltips off, a new
        // instance registers no ids.
        DeltaTweaksConfig.getInstance().enableBagTooltips = false;
        assertTrue(new ShulkerBoxTooltip().registry.ids().isEmpty());
    }

    @Test
    void theSpeciesScanUnionsGroupsFromEveryModsDataFiles() {
        // Groups for othermon come from the data files; an unknown name and a null name both give
        // an empty set instead of failing.
        assertEquals(List.of(EggGroup.HUMAN_LIKE), List.copyOf(EggGroupRegistry.get("othermon")));
        assertTrue(EggGroupRegistry.get("unknownmon").isEmpty());
        assertTrue(EggGroupRegistry.get(null).isEmpty());
    }
}
