// Stand-in for Minecraft 26.1.2's Options: the resource-pack list and key bindings, in options.txt.
package net.minecraft.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.repository.PackRepository;

public class Options {
    private static final Gson GSON = new Gson();
    public List<String> resourcePacks = new ArrayList<>();
    public KeyMapping[] keyMappings;
    private final File optionsFile;

    public Options(Minecraft minecraft, File workingDirectory) {
        this.optionsFile = new File(workingDirectory, "options.txt");
        this.keyMappings = standin.Host.modKeyMappings.toArray(new KeyMapping[0]);
        load();
    }

    public void load() {
        if (!optionsFile.exists()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath())) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon), value = line.substring(colon + 1);
                if (key.equals("resourcePacks")) resourcePacks = GSON.fromJson(value, new TypeToken<List<String>>() { }.getType());
                for (KeyMapping mapping : keyMappings) {
                    if (key.equals("key_" + mapping.getName())) mapping.setKey(InputConstants.getKey(value));
                }
            }
            KeyMapping.resetMapping();
        } catch (IOException exception) {
            // Minecraft logs a failed options load and carries on; this stub throws.
            throw new UncheckedIOException(exception);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        lines.add("resourcePacks:" + GSON.toJson(resourcePacks));
        for (KeyMapping mapping : keyMappings) lines.add("key_" + mapping.getName() + ":" + mapping.saveString());
        try {
            Files.write(optionsFile.toPath(), lines);
        } catch (IOException exception) {
            // Minecraft logs a failed save; this stub throws.
            throw new UncheckedIOException(exception);
        }
    }

    /** The repository selects the listed packs it has; the list keeps those it selected. */
    public void updateResourcePacks(PackRepository repository) {
        repository.setSelected(resourcePacks);
        resourcePacks = new ArrayList<>(repository.getSelectedIds());
    }
}
