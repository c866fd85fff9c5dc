/*
 * Keeps the in-memory profile list and the active id, and moves profiles between that list, JSON
 * files and share codes. load must run before active, since active falls back to the first
 * element. apply, duplicate and importJson only mark the list dirty, and saveDirty or saveAll
 * write each profile to its own file. File names come from ids through profileFile, which refuses
 * ids that leave the directory, and writes go through a temporary file.
 */
package io.github.brimerel.casualpvp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ProfileManager {
    /**
     * HTML escaping is off, so characters such as < and = stay literal in files and share codes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path root;
    private final Path profilesDir;
    private final Path exportsDir;
    private final List<Profile> profiles = new ArrayList<>();
    /**
     * Starts at the first builtin's id; load switches to the first profile's id when no loaded
     * profile has it.
     */
    private String activeProfileId = "vanilla_friendly";
    private boolean dirty;

    public ProfileManager(Path configDir) {
        this.root = configDir.resolve("casualpvp");
        this.profilesDir = root.resolve("profiles");
        this.exportsDir = root.resolve("exports");
    }

    /**
     * Replaces the in-memory list with what is on disk, skipping files that parse to null or fail
     * to parse. If no profiles are found, the builtins are created and written, so the list always
     * has a first element afterwards.
     */
    public void load() {
        try {
            Files.createDirectories(profilesDir);
            Files.createDirectories(exportsDir);
            profiles.clear();
            try (Stream<Path> stream = Files.list(profilesDir)) {
                // toList reads the whole listing before any file is opened. Leftover temp files
                // end in .casualpvp.json.tmp and are not picked up. Files.list gives no fixed
                // order, so which profile comes first depends on the file system.
                for (Path file : stream.filter(p -> p.getFileName().toString().endsWith(".casualpvp.json")).toList()) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        Profile profile = GSON.fromJson(reader, Profile.class);
                        if (profile != null) profiles.add(profile.validate());
                    } catch (JsonParseException malformed) {
                        // The file is skipped, so the other profiles still load.
                    }
                }
            }
            // Creating and saving the builtins here gives the getFirst below an element.
            if (profiles.isEmpty()) {
                createBuiltins();
                saveAll();
            }
            if (profiles.stream().noneMatch(p -> p.id.equals(activeProfileId))) {
                activeProfileId = profiles.getFirst().id;
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to load CasualPvP profiles", exception);
        }
    }

    private void createBuiltins() {
        profiles.add(Profile.builtin("vanilla_friendly", "Vanilla Friendly", "Visual-only safe defaults", "Safe", "Visual"));
        profiles.add(Profile.builtin("smp_qol", "SMP QoL", "Consumable QoL, HUD, and clean visuals", "SMP", "QoL"));
        profiles.add(Profile.builtin("crystal_pvp", "Crystal PvP", "Crystal feedback and combat HUD", "PvP", "Crystal"));
        profiles.add(Profile.builtin("performance", "Performance", "Low overhead settings", "FPS"));
        profiles.add(Profile.builtin("safe_unknown_server", "Safe Unknown Server", "Conservative unknown-server behavior", "Safety"));
        profiles.add(Profile.builtin("streamer_clean", "Streamer Clean", "Clean visual-only streaming layout", "Stream"));
        profiles.add(Profile.builtin("practice_debug", "Practice Debug", "Practice server debug profile", "Debug"));
    }

    public Profile active() {
        // Before load the list is empty, and getFirst throws NoSuchElementException.
        return profiles.stream().filter(p -> p.id.equals(activeProfileId)).findFirst().orElse(profiles.getFirst());
    }

    public List<Profile> profiles() {
        // Returns the live list, not a copy; changes made through it do not set dirty.
        return profiles;
    }

    /**
     * An unknown id is ignored and the active profile stays as it was.
     */
    public void apply(String id) {
        if (profiles.stream().anyMatch(p -> p.id.equals(id))) {
            activeProfileId = id;
            dirty = true;
        }
    }

    /**
     * Exporting validates source itself, which may rewrite its attachedPackIds; the copy is
     * unlocked and restamped, and reaches disk only on the next save.
     */
    public Profile duplicate(Profile source, String newId, String newName) {
        // Round-trip through a share code to get a deep copy
        Profile copy = importShareCode(exportShareCode(source));
        copy.id = newId;
        copy.name = newName;
        copy.locked = false;
        copy.lastModified = Instant.now().toString();
        profiles.add(copy);
        dirty = true;
        return copy;
    }

    public Path exportJson(Profile profile) {
        try {
            Files.createDirectories(exportsDir);
            // validate runs first, so the file name and JSON use the filled-in id and synced pack
            // list; a later export of the same id overwrites this file.
            Path file = profileFile(exportsDir, profile.validate().id);
            atomicWrite(file, GSON.toJson(profile));
            return file;
        } catch (IOException exception) {
            throw new IllegalStateException("Profile export failed", exception);
        }
    }

    public Profile importJson(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            Profile profile = GSON.fromJson(reader, Profile.class).validate();
            // Called only for its check: an id resolving outside profilesDir throws IOException,
            // reported as IllegalStateException.
            profileFile(profilesDir, profile.id);
            // An id already in use gets a timestamp id, as a pasted share code does, so saving
            // does not write two profiles to one file.
            if (profiles.stream().anyMatch(p -> p.id.equals(profile.id))) profile.id = "imported_" + System.currentTimeMillis();
            profiles.add(profile);
            dirty = true;
            return profile;
        } catch (IOException exception) {
            throw new IllegalStateException("Profile import failed", exception);
        }
    }

    /**
     * The code is CPVP1: followed by unpadded URL-safe Base64 of the gzip-compressed UTF-8 JSON.
     */
    public String exportShareCode(Profile profile) {
        try {
            byte[] json = GSON.toJson(profile.validate()).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(json);
            }
            // Read after the try block has closed the gzip stream, because closing writes the
            // trailer that GZIPInputStream needs.
            return "CPVP1:" + Base64.getUrlEncoder().withoutPadding().encodeToString(out.toByteArray());
        } catch (IOException exception) {
            throw new IllegalStateException("Share code export failed", exception);
        }
    }

    /**
     * Returns the profile without adding it to the list or setting dirty.
     */
    public Profile importShareCode(String code) {
        // A null or wrongly prefixed code fails here. A payload that is not gzip data raises
        // IOException, which becomes the same IllegalArgumentException below.
        if (code == null || !code.startsWith("CPVP1:")) throw new IllegalArgumentException("Invalid CasualPvP share code");
        try {
            String payload = code.substring("CPVP1:".length());
            byte[] packed = Base64.getUrlDecoder().decode(payload);
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(packed))) {
                String json = new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
                Profile profile = GSON.fromJson(json, Profile.class).validate();
                // Refuses an id that would resolve outside profilesDir before the profile is
                // returned.
                profileFile(profilesDir, profile.id);
                return profile;
            }
        } catch (IOException exception) {
            throw new IllegalArgumentException("Invalid CasualPvP share code", exception);
        }
    }

    public void saveDirty() {
        if (dirty) saveAll();
    }

    /**
     * Validates and writes each profile in turn. If a write throws, earlier files are already
     * replaced and dirty stays true. Files whose ids are no longer in the list are left on disk.
     */
    public void saveAll() {
        try {
            Files.createDirectories(profilesDir);
            for (Profile profile : profiles) {
                profile.validate();
                atomicWrite(profileFile(profilesDir, profile.id), GSON.toJson(profile));
            }
            dirty = false;
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to save profiles", exception);
        }
    }

    /**
     * Resolves id against the absolute, normalized directory and requires the result to stay
     * inside it; for id ../x the path normalizes to x.casualpvp.json in the parent and is refused.
     */
    private static Path profileFile(Path dir, String id) throws IOException {
        Path base = dir.toAbsolutePath().normalize();
        Path file = base.resolve(id + ".casualpvp.json").normalize();
        if (!file.startsWith(base) || file.equals(base)) {
            throw new IOException("Profile id does not name a file inside " + dir);
        }
        return file;
    }

    private static void atomicWrite(Path target, String text) throws IOException {
        Files.createDirectories(target.getParent());
        // The temp file sits beside the target, in the same directory. When the atomic move
        // succeeds, readers see either the old file or the new one, never a partial write.
        Path tmp = target.resolveSibling(target.getFileName() + ".tmp");
        try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            writer.write(text);
        }
        try {
            Files.move(tmp, target, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // Fall back to a plain replace where atomic moves are not supported
            Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
