package com.ellatec.deltatweaks;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.lang.reflect.Field;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

/** The stand-in game, started once for all tests as the loader starts it, and what a player does in it. */
public final class Game {
    public static final class_310 CLIENT = class_310.method_1551();
    private static boolean started;

    private Game() {}

    /** Starts the game once (the client entrypoints), joins a world and resets the shared config. */
    public static synchronized class_310 start() {
        if (!started) {
            FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
            started = true;
        }
        CLIENT.joinWorld();
        CLIENT.shiftDown = false;
        CLIENT.method_1507(null);
        DeltaTweaksConfig defaults = new DeltaTweaksConfig();
        try {
            for (Field field : DeltaTweaksConfig.class.getFields()) field.set(DeltaTweaksConfig.getInstance(), field.get(defaults));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return CLIENT;
    }

    public static Pokemon pokemon(String name) {
        return new Pokemon(new Species(name, Set.of(EggGroup.FIELD), 0.5f, 20));
    }

    /** A PC of the given boxes with the Pokémon in box 0 from slot 0 on. */
    public static ClientPC pc(int boxes, Pokemon... box0) {
        ClientPC pc = new ClientPC(boxes);
        for (int i = 0; i < box0.length; i++) pc.set(new PCPosition(0, i), box0[i]);
        return pc;
    }

    public static PCGUI openPc(ClientPC pc) {
        PCGUI gui = new PCGUI(pc);
        CLIENT.method_1507(gui);
        return gui;
    }

    public static int slotX(int slot) {
        return (CLIENT.scaledWidth - PCGUI.BASE_WIDTH) / 2 + 85 + slot % 6 * 27 + 12;
    }

    public static int slotY(int slot) {
        return (CLIENT.scaledHeight - PCGUI.BASE_HEIGHT) / 2 + 27 + slot / 6 * 27 + 12;
    }

    /** One frame with the mouse over the slot: what it drew. */
    public static class_332 hover(int slot) {
        return CLIENT.render(slotX(slot), slotY(slot));
    }

    /** The mouse moves to x, y, a frame renders, then it clicks. */
    public static boolean click(int x, int y) {
        CLIENT.render(x, y);
        return CLIENT.click(x, y);
    }

    public static void clickSlot(int slot) {
        click(slotX(slot), slotY(slot));
    }

    /** Clicks where the frame drew the text. */
    public static boolean clickText(String text) {
        class_332.Drawn drawn = CLIENT.render(0, 0).drawn().stream().filter(d -> d.what().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no text " + text));
        return click(drawn.x() + 1, drawn.y() + 1);
    }

    public static class_339 widget(class_437 screen, String labelStart) {
        CLIENT.render(0, 0);
        return screen.children().stream().filter(w -> w.method_25369().getString().startsWith(labelStart)).findFirst()
                .orElseThrow(() -> new AssertionError("no widget " + labelStart));
    }

    public static void press(class_437 screen, String labelStart) {
        class_339 widget = widget(screen, labelStart);
        click(widget.method_46426() + 2, widget.method_46427() + 2);
    }
}
