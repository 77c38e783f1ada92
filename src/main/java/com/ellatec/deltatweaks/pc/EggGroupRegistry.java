/*
 * Builds a map from lowercase species name to egg groups by reading every JSON file under each
 * loaded mod's data/<modId>/species and data/<modId>/species_additions folders. load fills the map
 * once and scanFolder walks one folder. Each JSON file goes to ingest, which parses the name and
 * egg-group entries and unions them into the shared static map. get and size only read that map,
 * so before load runs they return an empty set and zero.
 */
package com.ellatec.deltatweaks.pc;

import com.ellatec.deltatweaks.DeltaTweaksClient;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Egg-group lookup built from data files. Enumerates every species JSON +
 * species_additions JSON in all mods and parses eggGroups directly from the file.
 */
public class EggGroupRegistry {

    /**
     * Keyed by lowercased species name; each value is an insertion-ordered set built by ingest.
     */
    private static final Map<String, Set<EggGroup>> EGG_GROUPS = new HashMap<>();
    private static volatile boolean loaded = false;

    /** Scan all mods' data folders once. */
    public static synchronized void load() {
        // The flag is set before scanning starts, so every later call returns at once;
        // synchronized keeps two first calls from both scanning.
        if (loaded) return;
        loaded = true;
        long start = System.currentTimeMillis();

        var loader = FabricLoader.getInstance();
        // Within each mod, base species files are ingested before additions. Since ingest only
        // unions, this order affects only the iteration order of a species' groups, not which
        // groups it ends with.
        for (var mod : loader.getAllMods()) {
            String modId = mod.getMetadata().getId();
            // Base species data
            scanFolder(mod, "data/" + modId + "/species", false);
            // Species additions (merged onto base)
            scanFolder(mod, "data/" + modId + "/species_additions", true);
        }

        long ms = System.currentTimeMillis() - start;
        DeltaTweaksClient.LOGGER.info("EggGroupRegistry loaded {} species in {}ms",
            EGG_GROUPS.size(), ms);
    }

    private static void scanFolder(ModContainer mod, String pathStr, boolean isAddition) {
        Optional<Path> rootOpt = mod.findPath(pathStr);
        // Mods without this folder are skipped without logging.
        if (rootOpt.isEmpty()) return;
        Path root = rootOpt.get();
        try (Stream<Path> walk = Files.walk(root)) {
            // The walk is recursive, so JSON files in nested subfolders are read too; the
            // directory filter drops folders whose names end in .json.
            walk.filter(p -> p.toString().endsWith(".json"))
                .filter(p -> !Files.isDirectory(p))
                .forEach(p -> ingest(p, isAddition));
        } catch (Throwable t) {
            // A failure while walking logs a warning and abandons the rest of this folder only;
            // other folders and mods are still scanned.
            DeltaTweaksClient.LOGGER.warn("EggGroupRegistry: failed to scan {} in {}: {}",
                pathStr, mod.getMetadata().getId(), t.getMessage());
        }
    }

    private static void ingest(Path file, boolean isAddition) {
        try {
            String content = Files.readString(file);
            JsonObject obj = JsonParser.parseString(content).getAsJsonObject();

            String name = null;
            JsonElement groupsEl = null;
            if (isAddition) {
                // species_additions JSONs: { "target": "cobblemon:greavard", "eggGroups": [...] }
                // or "additions": { "eggGroups": [...] }. Support both.
                if (obj.has("target")) {
                    String target = obj.get("target").getAsString();
                    // The namespace before the first colon is dropped, so "cobblemon:greavard"
                    // becomes greavard; a target without a colon is used as is.
                    name = target.contains(":") ? target.substring(target.indexOf(':') + 1) : target;
                }
                // A top-level eggGroups entry wins over additions.eggGroups when both are present.
                if (obj.has("eggGroups")) groupsEl = obj.get("eggGroups");
                else if (obj.has("additions") && obj.get("additions").isJsonObject()) {
                    JsonObject add = obj.getAsJsonObject("additions");
                    if (add.has("eggGroups")) groupsEl = add.get("eggGroups");
                }
            } else {
                // species JSONs: { "name": "Bulbasaur", "eggGroups": [...] }
                if (obj.has("name")) name = obj.get("name").getAsString();
                if (obj.has("eggGroups")) groupsEl = obj.get("eggGroups");
            }

            // Files lacking a name or a JSON array of groups leave the map untouched.
            if (name == null || groupsEl == null || !groupsEl.isJsonArray()) return;

            Set<EggGroup> groups = new LinkedHashSet<>();
            for (JsonElement e : groupsEl.getAsJsonArray()) {
                try {
                    // Names are uppercased to match enum constants, so "monster" becomes MONSTER;
                    // a name with no matching constant throws and is skipped.
                    groups.add(EggGroup.valueOf(e.getAsString().toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException ignored) {
                    // Unknown group name — skip.
                }
            }
            // An array holding only unknown names adds nothing.
            if (groups.isEmpty()) return;

            // Union with any groups already recorded for this species.
            String key = name.toLowerCase(Locale.ROOT);
            // The union keeps earlier groups first: existing {FIELD} merged with {MONSTER, FIELD}
            // yields {FIELD, MONSTER}.
            EGG_GROUPS.merge(key, groups, (existing, added) -> {
                Set<EggGroup> merged = new LinkedHashSet<>(existing);
                merged.addAll(added);
                return merged;
            });
        } catch (Throwable ignored) {
            // Skip files we can't parse — never break the GUI over a scan failure.
        }
    }

    /** Returns the egg groups for a species by lowercase name, or empty set. */
    public static Set<EggGroup> get(String speciesName) {
        if (speciesName == null) return Collections.emptySet();
        // The lookup is lowercased like the keys, so "Bulbasaur" and "bulbasaur" find the same
        // entry.
        Set<EggGroup> found = EGG_GROUPS.get(speciesName.toLowerCase(Locale.ROOT));
        return found == null ? Collections.emptySet() : found;
    }

    /**
     * Counts distinct species keys, not files read.
     */
    public static int size() { return EGG_GROUPS.size(); }
}
