/*
 * Registers one end-of-tick callback that drives three key bindings: one opens the config screen,
 * one starts a send-out sequence over party slots 0 to 5, and one triggers retrieval. Send-out is
 * spread across ticks using static counters, while retrieval acts on all six slots in a single
 * tick. Both paths reach Cobblemon's client storage and party by reflection, then call
 * selectAndSendOut. That helper sets the selected slot and fires the release handler of
 * Cobblemon's send-out key binding. All reflection failures are swallowed, so a missing member
 * makes the action do nothing.
 */
package com.ellatec.deltatweaks.client;

import com.ellatec.deltatweaks.config.DeltaTweaksConfigScreen;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.keybind.CobblemonKeyBinds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

public class KeyInputHandler {

    /**
     * The send-out state persists between ticks: currentSlot is the next party index to try, and
     * sendOutDelay is the number of ticks still to skip before trying it.
     */
    private static int sendOutDelay = 0;
    private static int currentSlot = 0;
    private static boolean isSendingOut = false;

    private static int retrieveDelay = 0;
    private static boolean isRetrieving = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each while loop runs its body once for every time method_1436 returns true, so
            // repeated presses within a tick are all handled.
            while (KeyBindings.openConfigKey.method_1436()) {
                class_310 mc = class_310.method_1551();
                mc.method_1507(DeltaTweaksConfigScreen.create(mc.field_1755));
            }

            // The config key is handled above this check, so it still works while field_1724 is
            // null; the other two keys wait until it is set.
            if (client.field_1724 == null) return;

            // Pressing again mid-sequence restarts from slot 0 with no wait.
            while (KeyBindings.sendOutAllKey.method_1436()) {
                isSendingOut = true;
                currentSlot = 0;
                sendOutDelay = 0;
            }

            while (KeyBindings.retrieveAllKey.method_1436()) {
                isRetrieving = true;
                retrieveDelay = 0;
            }

            // Trace from a press at tick T: slot 0 is tried at T, and the delay is set to 2. That
            // delay is counted down at T+1 and T+2, so slot 1 is tried at T+3, and slot 5 at T+15.
            // At T+18 currentSlot is 6, and the flag clears.
            if (isSendingOut) {
                if (sendOutDelay > 0) {
                    sendOutDelay--;
                } else if (currentSlot < 6) {
                    sendOutPokemonInSlot(currentSlot);
                    currentSlot++;
                    sendOutDelay = 2;
                } else {
                    isSendingOut = false;
                }
            }

            // retrieveDelay is only ever set to zero, so this branch calls retrieveAllPokemon in
            // the same tick as the press and then clears the flag.
            if (isRetrieving) {
                if (retrieveDelay > 0) {
                    retrieveDelay--;
                } else {
                    retrieveAllPokemon();
                    isRetrieving = false;
                }
            }
        });
    }

    /**
     * A member counts as already out when its getEntity returns non-null, and such members are
     * skipped. If getEntity cannot be called, isOut stays false and the member is sent out anyway.
     * Empty slots, where get returns null, are skipped.
     */
    private static void sendOutPokemonInSlot(int slot) {
        try {
            Object storage = CobblemonClient.INSTANCE.getStorage();
            Object party = getParty(storage);
            if (party == null) return;

            Method getMethod = party.getClass().getMethod("get", int.class);
            Object pokemon = getMethod.invoke(party, slot);
            if (pokemon == null) return;

            boolean isOut = false;
            try {
                Method getEntityMethod = pokemon.getClass().getMethod("getEntity");
                Object entity = getEntityMethod.invoke(pokemon);
                isOut = entity != null;
            } catch (Exception ignored) {}

            if (!isOut) {
                selectAndSendOut(storage, slot);
            }
        } catch (Exception ignored) {
            // NO CRASH
        }
    }

    /**
     * Uses the same getEntity test as sendOutPokemonInSlot but inverted: selectAndSendOut is
     * called only for members whose entity is non-null. All six slots are handled in this one
     * call, with no delay between them.
     */
    private static void retrieveAllPokemon() {
        try {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            Object storage = CobblemonClient.INSTANCE.getStorage();
            Object party = getParty(storage);
            if (party == null) return;

            for (int i = 0; i < 6; i++) {
                // Catching per slot means a failure on one slot does not stop the loop from trying
                // the later ones.
                try {
                    Method getMethod = party.getClass().getMethod("get", int.class);
                    Object pokemon = getMethod.invoke(party, i);
                    
                    if (pokemon != null) {
                        boolean isOut = false;
                        try {
                            Method getEntityMethod = pokemon.getClass().getMethod("getEntity");
                            Object entity = getEntityMethod.invoke(pokemon);
                            isOut = entity != null;
                        } catch (Exception ignored) {}

                        if (isOut) {
                            selectAndSendOut(storage, i);
                        }
                    }
                } catch (Exception ignored) {
                    // NO CRASH
                }
            }
        } catch (Exception ignored) {
            // NO CRASH
        }
    }

    /**
     * First tries a field named myParty declared on the storage's own runtime class, then a public
     * getParty method. It returns null if both fail, which every caller treats as nothing to do.
     */
    private static Object getParty(Object storage) {
        try {
            Field f = storage.getClass().getDeclaredField("myParty");
            f.setAccessible(true);
            return f.get(storage);
        } catch (Exception e1) {
            try {
                Method m = storage.getClass().getMethod("getParty");
                return m.invoke(storage);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The slot is set through a public setSelectedSlot if present, else through a declared
     * selectedSlot field. If both fail, the key binding below still fires, acting on whatever slot
     * was selected before.
     */
    private static void selectAndSendOut(Object storage, int slot) {
        try {
            try {
                Method m = storage.getClass().getMethod("setSelectedSlot", int.class);
                m.invoke(storage, slot);
            } catch (Exception ignored) {
                try {
                    Field f = storage.getClass().getDeclaredField("selectedSlot");
                    f.setAccessible(true);
                    f.set(storage, slot);
                } catch (Exception e) {}
            }

            Object keyBinds = CobblemonKeyBinds.INSTANCE;
            Method getSendOut = keyBinds.getClass().getMethod("getSEND_OUT_POKEMON");
            Object binding = getSendOut.invoke(keyBinds);
            
            Method onRelease = binding.getClass().getMethod("onRelease");
            onRelease.invoke(binding);
        } catch (Exception ignored) {
            // NO CRASH
        }
    }
}
