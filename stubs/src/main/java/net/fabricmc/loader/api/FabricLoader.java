/*
 * Stand-in for the Fabric Loader (the host). Mods are the fabric.mod.json files on the class path,
 * as the real loader finds them in mods/; the stand-in mods are built in. The game folder is the
 * system property fabric.gameDir, else the working directory.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class FabricLoader {
    private static final List<String> BUILT_IN = List.of("cobblemon", "deltaclient", "jade", "shulkerboxtooltip", "modmenu", "cloth-config");
    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
    private final List<String> mixinConfigs = new ArrayList<>();

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    private FabricLoader() {
        BUILT_IN.forEach(id -> mods.put(id, new ModContainer(id, null)));
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    read(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(), rootOf(url));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path rootOf(URL url) throws IOException {
        String spec = url.toString();
        if (spec.startsWith("jar:")) {
            Path jar = Path.of(URI.create(spec.substring(4, spec.indexOf("!/"))));
            return FileSystems.newFileSystem(jar).getPath("/");
        }
        return Path.of(URI.create(spec)).getParent();
    }

    private void read(JsonObject json, Path root) {
        String id = json.get("id").getAsString();
        mods.put(id, new ModContainer(id, root));
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement value : entry.getValue().getAsJsonArray()) {
                    String name = value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString() : value.getAsString();
                    entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(name);
                }
            }
        }
        if (json.has("mixins")) {
            for (JsonElement config : json.getAsJsonArray("mixins")) {
                mixinConfigs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
        }
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath();
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Collection<ModContainer> getAllMods() {
        return mods.values();
    }

    /**
     * The real FabricLoader API has no such method; here it gives MixinAgent the mixin configs
     * gathered from every fabric.mod.json read.
     */
    public List<String> getMixinConfigs() {
        return mixinConfigs;
    }

    /**
     * Each value is taken as a class name and built through its no-argument constructor; Fabric's
     * default adapter also accepts "Class::field" and "Class::method" values. A failure here is an
     * IllegalStateException, where Fabric throws its EntrypointException.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            try {
                out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + name + " of " + key, e);
            }
        }
        return out;
    }

    /** Runs each entrypoint of the key, as the game does for "client" once it starts. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> call) {
        getEntrypoints(key, type).forEach(call);
    }
}
