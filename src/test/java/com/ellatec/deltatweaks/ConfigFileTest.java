/*
 * Checks how DeltaTweaksConfig.load treats deltatweaks.json in the Fabric config directory. A
 * missing file is written with the defaults, a present one is read over the defaults, and an empty
 * or malformed one yields the defaults. After each test the file is deleted and load runs again,
 * so the next test starts from defaults.
 */
package com.ellatec.deltatweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("deltatweaks.json");

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(file);
        DeltaTweaksConfig.load();
    }

    @Test
    void aMissingFileIsCreatedWithTheDefaults() throws Exception {
        Files.deleteIfExists(file);
        DeltaTweaksConfig config = DeltaTweaksConfig.load();
        assertTrue(config.enablePCFeatures);
        assertFalse(config.showSizeWidget);
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The created file has exactly 11 top-level keys, so adding or removing a setting changes
        // this count.
        assertEquals(11, written.size());
        assertFalse(written.get("showSizeWidget").getAsBoolean());
    }

    @Test
    void aPresentFileIsReadAndItsAbsentKeysKeepTheirDefaults() throws Exception {
        Files.writeString(file, "{\"showSizeWidget\": true, \"enablePCFeatures\": false}");
        DeltaTweaksConfig config = DeltaTweaksConfig.load();
        assertTrue(config.showSizeWidget);
        assertFalse(config.enablePCFeatures);
        assertTrue(config.showIVWidget);
        assertTrue(config.enableBagTooltips);
    }

    @Test
    void anEmptyOrMalformedFileGivesTheDefaults() throws Exception {
        // An empty file is handled like a malformed one, and load falls back to the defaults.
        Files.writeString(file, "");
        DeltaTweaksConfig config = DeltaTweaksConfig.load();
        assertTrue(config.enablePCFeatures);
        assertFalse(config.showSizeWidget);

        Files.writeString(file, "{\"showSizeWidget\": true,");
        config = DeltaTweaksConfig.load();
        assertFalse(config.showSizeWidget);
        // The malformed file is left byte for byte as it was rather than being overwritten with
        // the defaults.
        assertEquals("{\"showSizeWidget\": true,", Files.readString(file));
    }
}
