/*
 * Holds the manifest of downloaded packs in memory and persists it as JSON under the config
 * directory. load replaces the in-memory manifest from disk, while add updates it by localId and
 * rewrites the whole file. Both methods are synchronized on the registry, so an add cannot
 * interleave with a load.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

/**
 * Downloaded packs, kept in casualpvp/resourcepacks/registry.json as pretty JSON.
 */
public final class RemoteResourcePackRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path file;
    private RemotePackManifest manifest = new RemotePackManifest();

    public RemoteResourcePackRegistry(Path configDir) {
        this.file = configDir.resolve("casualpvp").resolve("resourcepacks").resolve("registry.json");
    }

    /**
     * Without a file the manifest starts empty.
     */
    public synchronized void load() {
        // Reset first, so a missing file, or one Gson reads as null such as an empty file, leaves
        // an empty manifest rather than the previous one.
        manifest = new RemotePackManifest();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            RemotePackManifest read = GSON.fromJson(reader, RemotePackManifest.class);
            if (read != null) manifest = read;
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to load the resource-pack registry", exception);
        }
    }

    /**
     * Replaces the entry with the same localId, or appends it, then writes the file.
     */
    public synchronized void add(RemotePackManifest.Entry entry) {
        int index = -1;
        for (int i = 0; i < manifest.packs.size(); i++) {
            // The loop does not stop at a match, so with duplicates the last one is replaced;
            // Objects.equals lets two null localIds match.
            if (Objects.equals(manifest.packs.get(i).localId, entry.localId)) index = i;
        }
        if (index >= 0) manifest.packs.set(index, entry); else manifest.packs.add(entry);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(manifest), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to save the resource-pack registry", exception);
        }
    }
}
