/* Stand-in for Fabric Loader's ModContainer (the host): a mod's id and its own root. */
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public class ModContainer {
    /** The mod's fabric.mod.json, as far as the stand-in loader reads it. */
    public record Metadata(String id) {
        public String getId() {
            return id;
        }
    }

    private final Metadata metadata;
    private final Path root;

    ModContainer(String id, Path root) {
        this.metadata = new Metadata(id);
        this.root = root;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** A path inside the mod's own root; the stand-in mods built into the loader have none. */
    public Optional<Path> findPath(String file) {
        if (root == null) return Optional.empty();
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }
}
