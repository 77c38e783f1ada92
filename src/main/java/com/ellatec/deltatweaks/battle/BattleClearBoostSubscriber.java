/*
 * On each end-of-tick call, the class looks up the current Cobblemon client battle by reflection,
 * subscribes handleMessage once per battle object to that battle's message queue, and mirrors
 * every battle Pokémon DTO's buff map into lastKnownBuffs. When a message tree contains one of
 * CLEAR_KEYS, snapshotAndClearBuffs copies lastKnownBuffs into staleBuffSnapshots and swaps
 * affected DTOs for copies with empty buffs. Later ticks call recheckAndClearStaleBuffs, which
 * keeps stripping entries that still equal a snapshot value. Both maps are keyed by DTO UUID and
 * emptied when the battle ends or its object changes. Any throwable in setup or the tick body sets
 * reflectionFailed, after which every tick returns at once.
 */
package com.ellatec.deltatweaks.battle;

import static com.ellatec.deltatweaks.DeltaTweaksClient.LOGGER;

import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;

/**
 * Subscribes to the Cobblemon battle message queue and tracks when moves clear stat boosts.
 * When a clear message arrives, stale stat changes are filtered out of the DTOs.
 */
public final class BattleClearBoostSubscriber {

    /**
     * A message counts as a clear if any translatable component anywhere in its tree, including
     * its translation arguments, has one of these keys.
     */
    private static final Set<String> CLEAR_KEYS = Set.of(
        "cobblemon.battle.clearallboost",
        "cobblemon.battle.clearboost",
        "cobblemon.battle.clearallnegativeboost",
        "cobblemon.battle.clearallnegativeboost.zeffect"
    );

    /**
     * Compared by reference, so any new battle object resets the subscription flag and both buff
     * maps.
     */
    private static volatile Object lastBattle = null;
    /**
     * Keeps the subscribe call to once per battle object rather than once per tick.
     */
    private static volatile boolean subscribedThisBattle = false;
    private static volatile boolean reflectionReady = false;
    /**
     * Terminal flag: nothing resets it, so one failure disables tick processing for the rest of
     * the session.
     */
    private static volatile boolean reflectionFailed = false;
    /**
     * UUID to a string-keyed copy of that DTO's buffs, refreshed every tick; DTOs whose buffs are
     * empty or not a map have no entry.
     */
    private static final java.util.Map<Object, java.util.Map<String, Object>> lastKnownBuffs = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * UUID to the buffs held at the last clear; replaced wholesale at each clear and kept until
     * the battle ends or changes.
     */
    private static final java.util.Map<Object, java.util.Map<String, Object>> staleBuffSnapshots = new java.util.concurrent.ConcurrentHashMap<>();

    // Deltaclient reflected classes/methods
    private static java.lang.reflect.Method cobblemonClient$getBattle;
    private static java.lang.reflect.Method clientBattle$getMessages;
    private static java.lang.reflect.Method resizeableTextQueue$subscribe;
    /**
     * Static INSTANCE read in initReflection, used as the receiver for the getBattle call.
     */
    private static Object cobblemonClientInstance;

    /**
     * Static INSTANCE of the repository, used as the receiver for getActors.
     */
    private static Object repoInstance;
    private static java.lang.reflect.Method getActors;
    private static java.lang.reflect.Method dtoGetUuid;
    private static java.lang.reflect.Method dtoGetFainted;
    private static java.lang.reflect.Method dtoGetAbility;
    private static java.lang.reflect.Method dtoGetMoves;
    private static java.lang.reflect.Method dtoGetHeldItem;
    private static java.lang.reflect.Method dtoGetBuffs;
    private static java.lang.reflect.Method dtoGetSpeed;
    private static java.lang.reflect.Method dtoGetActive;
    /**
     * First declared copy method with exactly eight parameters; callers pass uuid, fainted,
     * ability, moves, heldItem, buffs, speed, active, so that order must match its parameter
     * order.
     */
    private static java.lang.reflect.Method dtoCopy;

    private BattleClearBoostSubscriber() {}

    /**
     * Resolves reflection lazily on the first tick; if resolution fails, later ticks stop at the
     * reflectionFailed check.
     */
    public static void onClientTick(class_310 client) {
        if (reflectionFailed) return;
        if (!reflectionReady) {
            if (!initReflection()) return;
        }
        try {
            Object battle = cobblemonClient$getBattle.invoke(cobblemonClientInstance);
            // With no battle running, everything resets, so the next battle starts with fresh maps
            // and a new subscription.
            if (battle == null) {
                lastBattle = null;
                subscribedThisBattle = false;
                lastKnownBuffs.clear();
                staleBuffSnapshots.clear();
                return;
            }
            if (battle != lastBattle) {
                lastBattle = battle;
                subscribedThisBattle = false;
                lastKnownBuffs.clear();
                staleBuffSnapshots.clear();
            }

            if (!subscribedThisBattle) {
                Object queue = clientBattle$getMessages.invoke(battle);
                // Passes a method reference as a plain Consumer, so the queue can call
                // handleMessage without knowing this class.
                java.util.function.Consumer<class_2561> consumer = BattleClearBoostSubscriber::handleMessage;
                resizeableTextQueue$subscribe.invoke(queue, consumer);
                subscribedThisBattle = true;
                LOGGER.info("[BattleClearBoost] subscribed to battle message queue");
            }

            // Continuously track buffs so we have data available if a clear message arrives
            trackCurrentBuffs();

            // If we have stale snapshots, continuously re-clear them as DTOs get updated
            if (!staleBuffSnapshots.isEmpty()) {
                // Snapshots persist for the whole battle, so every tick rechecks them against DTOs
                // that may have been refreshed since the last pass.
                recheckAndClearStaleBuffs();
            }
        } catch (Throwable t) {
            // Any reflective or runtime failure here disables further tick work instead of logging
            // every tick.
            LOGGER.warn("[BattleClearBoost] tick handler error, disabling: {}", t.toString());
            reflectionFailed = true;
        }
    }

    /**
     * Resolves every class, instance and method up front; any missing piece throws, sets
     * reflectionFailed and returns false, and reflectionReady stays false.
     */
    private static boolean initReflection() {
        try {
            Class<?> ccClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
            // Reads a static field, hence the null receiver.
            cobblemonClientInstance = ccClass.getField("INSTANCE").get(null);
            cobblemonClient$getBattle = ccClass.getMethod("getBattle");

            Class<?> cbClass = Class.forName("com.cobblemon.mod.common.client.battle.ClientBattle");
            clientBattle$getMessages = cbClass.getMethod("getMessages");

            Class<?> rtqClass = Class.forName("com.symstudios.deltaclient.interfaces.ResizeableTextQueue");
            resizeableTextQueue$subscribe = rtqClass.getMethod("deltaclient$subscribe", java.util.function.Consumer.class);

            Class<?> repoClass = Class.forName("com.symstudios.deltaclient.battle.DeltaBattleInformationRepository");
            java.lang.reflect.Field instanceField = repoClass.getField("INSTANCE");
            repoInstance = instanceField.get(null);
            getActors = repoClass.getMethod("getActors");

            // Cache DTO accessor methods for buff tracking
            Class<?> dtoClass = Class.forName("com.symstudios.deltaclient.network.battle.DeltaBattlePokemonDTO");
            dtoGetUuid = dtoClass.getMethod("getUuid");
            dtoGetFainted = dtoClass.getMethod("getFainted");
            dtoGetAbility = dtoClass.getMethod("getAbility");
            dtoGetMoves = dtoClass.getMethod("getMoves");
            dtoGetHeldItem = dtoClass.getMethod("getHeldItem");
            dtoGetBuffs = dtoClass.getMethod("getBuffs");
            dtoGetSpeed = dtoClass.getMethod("getSpeed");
            dtoGetActive = dtoClass.getMethod("getActiveBattlePokemonDTO");
            // Picks the overload by parameter count alone, since its parameter types are not named
            // here.
            for (java.lang.reflect.Method m : dtoClass.getDeclaredMethods()) {
                if ("copy".equals(m.getName()) && m.getParameterCount() == 8) {
                    dtoCopy = m;
                    break;
                }
            }
            // A missing copy method counts as a reflection failure, because clearing cannot work
            // without it.
            if (dtoCopy == null) throw new NoSuchMethodException("DeltaBattlePokemonDTO.copy(8 args)");

            reflectionReady = true;
            LOGGER.info("[BattleClearBoost] reflection ready (subscriber mode)");
            return true;
        } catch (Throwable t) {
            reflectionFailed = true;
            LOGGER.warn("[BattleClearBoost] reflection unavailable: {}", t.toString());
            return false;
        }
    }

    /**
     * Holds the last logged text, so a run of identical consecutive messages is logged only once.
     */
    private static volatile String lastDiagText = null;

    /**
     * Called by the battle message queue for each message; null messages are ignored.
     */
    private static void handleMessage(class_2561 msg) {
        if (msg == null) return;

        // DIAGNOSTIC: log incoming messages so we can see what's actually arriving.
        // Only logs when the text differs from the previous message.
        try {
            // The diagnostic block swallows its own errors, so a logging failure never blocks
            // clear detection below.
            String text = msg.getString();
            if (!text.equals(lastDiagText)) {
                lastDiagText = text;
                var contents = msg.method_10851();
                // Non-translatable contents are logged with the key "(none)".
                String key = contents instanceof class_2588 t ? t.method_11022() : "(none)";
                LOGGER.info("[BattleClearBoost] msg contents={} key={} text='{}'",
                    contents.getClass().getSimpleName(), key, text);
            }
        } catch (Throwable ignore) {}

        // Walk the full tree, including siblings and translation arguments.
        if (messageMatchesClear(msg)) {
            // Snapshot current buffs and then clear them
            snapshotAndClearBuffs();
            // Restyles the received component objects in place, after the buffs have been
            // snapshotted and cleared.
            forceRed(msg);
            // The count is the number of UUIDs snapshotted, which can differ from the number of
            // DTOs actually replaced.
            LOGGER.info("[BattleClearBoost] detected clear, snapshotted {} DTOs with buffs", staleBuffSnapshots.size());
        }
    }

    /**
     * Recurses through siblings only, not translation arguments; non-mutable components keep their
     * style, but their siblings are still visited.
     */
    private static void forceRed(class_2561 comp) {
        if (comp instanceof net.minecraft.class_5250 mutable) {
            // Replaces the style with one derived from the current style with the formatting
            // constant applied.
            mutable.method_10862(mutable.method_10866().method_10977(net.minecraft.class_124.field_1061));
        }
        for (class_2561 sibling : comp.method_10855()) {
            forceRed(sibling);
        }
    }

    /**
     * Depth-first search that returns at the first match. For example, a literal component with a
     * translatable sibling keyed "cobblemon.battle.clearboost" matches through the sibling.
     */
    private static boolean messageMatchesClear(class_2561 msg) {
        if (contentsMatchesClear(msg.method_10851())) return true;
        for (class_2561 sibling : msg.method_10855()) {
            if (messageMatchesClear(sibling)) return true;
        }
        return false;
    }

    /**
     * Only translatable contents are checked; arguments that are components are searched
     * recursively to any depth, while other argument types are ignored.
     */
    private static boolean contentsMatchesClear(net.minecraft.class_7417 contents) {
        if (contents instanceof class_2588 tc) {
            if (CLEAR_KEYS.contains(tc.method_11022())) return true;

            // Check arguments as well, since they may contain the clear message
            for (Object arg : tc.method_11023()) {
                if (arg instanceof class_2561 argComp && messageMatchesClear(argComp)) return true;
            }
        }
        return false;
    }

    /**
     * Continuously track current buffs for all DTOs.
     * This gives us the buff state BEFORE any moves/clears happen.
     */
    private static void trackCurrentBuffs() {
        try {
            // The returned map's values are lists of DTOs; each list is walked in full.
            java.util.Map<Object, java.util.List<Object>> actors = (java.util.Map<Object, java.util.List<Object>>) getActors.invoke(repoInstance);

            for (java.util.List<Object> team : actors.values()) {
                for (Object dto : team) {
                    if (dto == null) continue;

                    Object uuid = dtoGetUuid.invoke(dto);
                    Object buffs = dtoGetBuffs.invoke(dto);

                    // Keys are stored as String.valueOf(key), so later comparisons work on strings
                    // whatever the original key type.
                    if (buffs instanceof java.util.Map && !((java.util.Map<?, ?>) buffs).isEmpty()) {
                        @SuppressWarnings("unchecked")
                        java.util.Map<?, ?> buffMap = (java.util.Map<?, ?>) buffs;
                        java.util.Map<String, Object> snapshot = new java.util.HashMap<>();
                        for (java.util.Map.Entry<?, ?> entry : buffMap.entrySet()) {
                            snapshot.put(String.valueOf(entry.getKey()), entry.getValue());
                        }
                        lastKnownBuffs.put(uuid, snapshot);
                    } else {
                        // Dropping the entry when buffs are empty means a DTO emptied by a clear
                        // contributes nothing to the next snapshot.
                        lastKnownBuffs.remove(uuid);
                    }
                }
            }
        } catch (Throwable t) {
            // Silently ignore tracking errors
        }
    }

    /**
     * Snapshot current buffs and clear them.
     * We snapshot here to remember which buffs to filter out in subsequent updates.
     */
    private static void snapshotAndClearBuffs() {
        try {
            // The snapshot is taken from lastKnownBuffs, the state recorded at the last tick, not
            // from the DTOs' current buffs.
            java.util.Map<Object, java.util.List<Object>> actors = (java.util.Map<Object, java.util.List<Object>>) getActors.invoke(repoInstance);

            // Snapshot current buffs for each DTO before clearing
            staleBuffSnapshots.clear();
            for (java.util.Map.Entry<Object, java.util.Map<String, Object>> entry : lastKnownBuffs.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    // An independent copy, so later tracking updates cannot change what counts as
                    // stale.
                    staleBuffSnapshots.put(entry.getKey(), new java.util.HashMap<>(entry.getValue()));
                    LOGGER.info("[BattleClearBoost] snapshotted stale buffs for UUID={}: {}", entry.getKey(), entry.getValue());
                }
            }

            int cleared = 0;

            // Clear the buffs of every DTO that has a snapshot
            for (java.util.List<Object> team : actors.values()) {
                // Uses an index loop because each matching DTO is swapped in place with team.set;
                // if the list rejects set, the catch logs the error and DTOs already swapped stay
                // swapped.
                for (int i = 0; i < team.size(); i++) {
                    Object dto = team.get(i);
                    if (dto == null) continue;

                    Object uuid = dtoGetUuid.invoke(dto);

                    // Only DTOs that held buffs at the last tick are touched.
                    if (staleBuffSnapshots.containsKey(uuid)) {
                        Object buffs = dtoGetBuffs.invoke(dto);
                        if (buffs instanceof java.util.Map && !((java.util.Map<?, ?>) buffs).isEmpty()) {
                            Object fainted = dtoGetFainted.invoke(dto);
                            Object ability = dtoGetAbility.invoke(dto);
                            Object moves = dtoGetMoves.invoke(dto);
                            Object heldItem = dtoGetHeldItem.invoke(dto);
                            Object speed = dtoGetSpeed.invoke(dto);
                            Object active = dtoGetActive.invoke(dto);

                            // Every field is reread from the old DTO except buffs, which becomes
                            // an empty map.
                            Object newDto = dtoCopy.invoke(dto, uuid, fainted, ability, moves, heldItem,
                                java.util.Collections.emptyMap(), speed, active);
                            team.set(i, newDto);
                            cleared++;
                        }
                    }
                }
            }

            // The cleared count includes only DTOs whose current buffs were non-empty at the time
            // of the clear.
            LOGGER.info("[BattleClearBoost] cleared buffs on {} DTO(s), tracking {} stale snapshots", cleared, staleBuffSnapshots.size());

        } catch (Throwable t) {
            LOGGER.warn("[BattleClearBoost] failed to snapshot/clear buffs", t);
        }
    }

    /**
     * Continuously re-clear stale buffs as DTOs get updated.
     * Each time the buffs are updated, we strip the ones that match our stale snapshot.
     */
    private static void recheckAndClearStaleBuffs() {
        // An entry is stale when both its key and its value equal the snapshot; changed values and
        // new keys are kept. For example, snapshot {a=2, b=1} against current {a=2, b=2, c=1}
        // gives {b=2, c=1}.
        try {
            java.util.Map<Object, java.util.List<Object>> actors = (java.util.Map<Object, java.util.List<Object>>) getActors.invoke(repoInstance);

            int recleared = 0;

            for (java.util.List<Object> team : actors.values()) {
                for (int i = 0; i < team.size(); i++) {
                    Object dto = team.get(i);
                    if (dto == null) continue;

                    Object uuid = dtoGetUuid.invoke(dto);

                    java.util.Map<String, Object> staleSnapshot = staleBuffSnapshots.get(uuid);
                    if (staleSnapshot != null) {
                        Object buffs = dtoGetBuffs.invoke(dto);
                        if (buffs instanceof java.util.Map) {
                            // A DTO whose buffs are not a map is left unchanged.
                            java.util.Map<?, ?> currentBuffMap = (java.util.Map<?, ?>) buffs;

                            // Copy current buffs with string keys
                            java.util.Map<String, Object> currentBuffs = new java.util.HashMap<>();
                            for (java.util.Map.Entry<?, ?> entry : currentBuffMap.entrySet()) {
                                currentBuffs.put(String.valueOf(entry.getKey()), entry.getValue());
                            }

                            // Check if we have stale buffs to remove
                            boolean hasStaleBuffs = false;
                            // This early check avoids rebuilding a DTO on every tick when none of
                            // its entries match the snapshot.
                            for (java.util.Map.Entry<String, Object> staleEntry : staleSnapshot.entrySet()) {
                                Object currentValue = currentBuffs.get(staleEntry.getKey());
                                // A missing or null current value never counts as stale.
                                if (currentValue != null && currentValue.equals(staleEntry.getValue())) {
                                    hasStaleBuffs = true;
                                    break;
                                }
                            }

                            if (hasStaleBuffs) {
                                // Create filtered buff map (remove stale buffs, keep changed ones)
                                java.util.Map<String, Object> filteredBuffs = new java.util.HashMap<>();
                                for (java.util.Map.Entry<String, Object> entry : currentBuffs.entrySet()) {
                                    Object staleValue = staleSnapshot.get(entry.getKey());
                                    // Because snapshots stay for the whole battle, a later entry
                                    // that happens to equal a snapshot value is removed too.
                                    if (staleValue != null && staleValue.equals(entry.getValue())) {
                                        // Skip this - it matches a stale buff
                                        continue;
                                    }
                                    filteredBuffs.put(entry.getKey(), entry.getValue());
                                }

                                LOGGER.info("[BattleClearBoost] filtering stale buffs on UUID={}: had {}, stale {}, keeping {}",
                                    uuid, currentBuffs, staleSnapshot, filteredBuffs);

                                Object fainted = dtoGetFainted.invoke(dto);
                                Object ability = dtoGetAbility.invoke(dto);
                                Object moves = dtoGetMoves.invoke(dto);
                                Object heldItem = dtoGetHeldItem.invoke(dto);
                                Object speed = dtoGetSpeed.invoke(dto);
                                Object active = dtoGetActive.invoke(dto);

                                // An empty result is passed as emptyMap, the same value the clear
                                // path uses.
                                Object newDto = dtoCopy.invoke(dto, uuid, fainted, ability, moves, heldItem,
                                    filteredBuffs.isEmpty() ? java.util.Collections.emptyMap() : filteredBuffs,
                                    speed, active);
                                team.set(i, newDto);
                                recleared++;
                            }
                        }
                    }
                }
            }

            // Logs only on ticks that actually replaced a DTO, keeping the log quiet otherwise.
            if (recleared > 0) {
                LOGGER.info("[BattleClearBoost] filtered stale buffs from {} DTO(s)", recleared);
            }
        } catch (Throwable t) {
            // Unlike the tick handler, a failure here is only logged and does not disable later
            // ticks.
            LOGGER.warn("[BattleClearBoost] failed to recheck stale buffs", t);
        }
    }
}
