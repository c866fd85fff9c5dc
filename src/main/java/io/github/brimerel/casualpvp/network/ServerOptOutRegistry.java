/*
 * Tracks, per optimizer, whether the current server has asked the client to stop using it. Two
 * layers answer each check: a session flag set by the opt-out message and cleared by clearSession,
 * and a set of server identities loaded from and saved to disk. An optimizer is allowed only when
 * neither layer blocks the server identity the platform currently reports.
 */
package io.github.brimerel.casualpvp.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.brimerel.casualpvp.platform.CasualPlatform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Servers that opted out of an optimizer. An opt-out turns the optimizer off for the rest of the
 * session and is remembered for that server in casualpvp/server-opt-outs.json, written at once.
 */
public final class ServerOptOutRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path file;
    private final CasualPlatform platform;
    private Remembered remembered = new Remembered();
    private boolean crystalOptedOut;
    private boolean consumableOptedOut;

    public ServerOptOutRegistry(Path configDir, CasualPlatform platform) {
        this.file = configDir.resolve("casualpvp").resolve("server-opt-outs.json");
        this.platform = platform;
    }

    /**
     * Reads the remembered servers; without a file none are remembered.
     */
    public void load() {
        // Copying into fresh sets keeps them non-null even when the JSON sets a field to null; the
        // session flags are left as they are.
        remembered = new Remembered();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Remembered read = GSON.fromJson(reader, Remembered.class);
            if (read != null) {
                if (read.crystal != null) remembered.crystal.addAll(read.crystal);
                if (read.consumable != null) remembered.consumable.addAll(read.consumable);
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to load server opt-outs", exception);
        }
    }

    /**
     * Forgets this session's opt-outs; the remembered servers stay.
     */
    public void clearSession() {
        crystalOptedOut = false;
        consumableOptedOut = false;
    }

    public void crystalOptOutReceived() {
        crystalOptedOut = true;
        // The file is written only when this server is new to the set, so a repeated opt-out from
        // the same server causes no write.
        if (remembered.crystal.add(platform.currentServerIdentity())) save();
    }

    public void consumableOptOutReceived() {
        consumableOptedOut = true;
        if (remembered.consumable.add(platform.currentServerIdentity())) save();
    }

    public boolean crystalAllowed() {
        // A server remembered from an earlier session stays blocked even after clearSession resets
        // the flag.
        return !crystalOptedOut && !remembered.crystal.contains(platform.currentServerIdentity());
    }

    public boolean consumableAllowed() {
        return !consumableOptedOut && !remembered.consumable.contains(platform.currentServerIdentity());
    }

    private void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(remembered), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to save server opt-outs", exception);
        }
    }

    /**
     * Insertion-ordered sets, so saved servers appear in the order they opted out; Gson writes the
     * two fields as JSON arrays.
     */
    private static final class Remembered {
        Set<String> crystal = new LinkedHashSet<>();
        Set<String> consumable = new LinkedHashSet<>();
    }
}
