/*
 * Holds the mod's feature toggles as public boolean fields and persists them as pretty-printed
 * JSON in the Fabric config directory. getInstance loads once and caches the result. Every caller
 * therefore shares one object, which the config screen changes and save writes back.
 */
package com.ellatec.deltatweaks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class DeltaTweaksConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("deltatweaks.json");

    /**
     * Stays null until the first getInstance call. Gson skips static fields, so this and the other
     * statics never appear in the JSON.
     */
    private static DeltaTweaksConfig INSTANCE = null;

    // === PC Features ===
    public boolean enablePCFeatures = true;

    public boolean showIVWidget = true;
    public boolean showAspectWidget = true;
    public boolean showSizeWidget = false;
    public boolean showBreedingWidget = true;
    public boolean showMarkIcon = true;

    // === PC Outlines ===
    public boolean showShinyGradient = true;
    public boolean showPerfectIVsGradient = true;
    public boolean showPerfectShinyGradient = true;
    public boolean showRadiantGradient = true;

    // === Bag Tooltips ===
    public boolean enableBagTooltips = true;

    public static DeltaTweaksConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    /**
     * A missing file is created with defaults; a read or parse failure returns defaults and leaves
     * the file as it is.
     */
    public static DeltaTweaksConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep the defaults set in the field initializers. Empty input yields
                // null, which the next line handles.
                DeltaTweaksConfig cfg = GSON.fromJson(json, DeltaTweaksConfig.class);
                return cfg == null ? new DeltaTweaksConfig() : cfg;
            } catch (IOException | JsonParseException e) {
                System.err.println("[DeltaTweaks] Failed to load config: " + e.getMessage());
                return new DeltaTweaksConfig();
            }
        }
        // A save failure here is only logged, so the defaults are still returned.
        DeltaTweaksConfig cfg = new DeltaTweaksConfig();
        cfg.save();
        return cfg;
    }

    public void save() {
        try {
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("[DeltaTweaks] Failed to save config: " + e.getMessage());
        }
    }
}
