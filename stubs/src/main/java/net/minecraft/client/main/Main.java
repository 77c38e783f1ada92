/*
 * Stand-in for the game's start (the host): the loader has applied the mixins (the agent), the
 * game runs the client entrypoints, joins a world, runs some ticks, opens the PC screen on a small
 * PC and prints what one frame drew with the mouse over a Pokémon.
 */
package net.minecraft.client.main;

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class Main {
    private Main() {}

    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        client.joinWorld();
        for (int i = 0; i < 3; i++) client.tick();

        ClientPC pc = new ClientPC(12);
        Pokemon ralts = new Pokemon(new Species("Ralts", Set.of(EggGroup.HUMAN_LIKE, EggGroup.AMORPHOUS), 0.5f, 20));
        ralts.shiny = true;
        ralts.scaleModifier = 1.25f;
        ralts.aspects.addAll(Set.of("shiny", "radiant", "female"));
        ralts.marks.add("cobblemon:mark_lunchtime");
        for (Stats stat : Stats.values()) ralts.ivs.set(stat, 31);
        pc.set(new PCPosition(0, 0), ralts);
        pc.set(new PCPosition(0, 1), new Pokemon(new Species("Bulbasaur", Set.of(EggGroup.MONSTER, EggGroup.GRASS), 0.875f, 20)));
        pc.set(new PCPosition(0, 7), new Pokemon(new Species("Magnemite", Set.of(EggGroup.MINERAL), -1f, 20)));

        PCGUI gui = new PCGUI(pc);
        client.method_1507(gui);
        int slotX = gui.getStorage().method_46426() + 12;
        int slotY = gui.getStorage().method_46427() + 12;
        class_332 frame = client.render(slotX, slotY);
        System.out.println("PC screen " + client.scaledWidth + "x" + client.scaledHeight + ", mouse at " + slotX + "," + slotY + " (box 1, slot 1):");
        frame.drawn().forEach(drawn -> System.out.println("  " + drawn));
    }
}
