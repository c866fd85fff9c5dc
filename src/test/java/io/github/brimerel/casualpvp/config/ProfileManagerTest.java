/*
 * Checks ProfileManager against a temporary config folder: the seven built-in profiles written on
 * first load and read back, tolerance of a malformed file, share-code and JSON round trips,
 * rejection of bad codes and of ids that climb out of the profiles folder, and which changes
 * saveDirty writes. loaded builds a new manager over the same folder and loads it, so calling it
 * again shows what an earlier load or save left on disk.
 */
package io.github.brimerel.casualpvp.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileManagerTest {
    @TempDir Path dir;

    private ProfileManager loaded() {
        ProfileManager profiles = new ProfileManager(dir);
        profiles.load();
        return profiles;
    }

    private Path file(String id) {
        // Profile files are named by id under casualpvp/profiles with a .casualpvp.json suffix;
        // tests use this to corrupt, delete or check a single file.
        return dir.resolve("casualpvp/profiles/" + id + ".casualpvp.json");
    }

    @Test
    void theFirstLoadWritesTheSevenBuiltinsWithTheirFlagsAndPacks() throws Exception {
        // The first load writes the built-ins and a second manager reads them back, so these
        // assertions check the saved files rather than in-memory defaults.
        loaded();
        ProfileManager reread = loaded();
        assertEquals(7, reread.profiles().size());
        Profile crystal = reread.profiles().stream().filter(p -> p.id.equals("crystal_pvp")).findFirst().orElseThrow();
        assertTrue(crystal.crystalOptimizer && !crystal.consumableOptimizer && !crystal.visualOnlyMode);
        assertEquals(List.of("casualpvp_low_fire", "casualpvp_low_shield", "casualpvp_small_utils"), crystal.attachedPackIds);
        Profile practice = reread.profiles().stream().filter(p -> p.id.equals("practice_debug")).findFirst().orElseThrow();
        assertTrue(practice.crystalOptimizer && practice.consumableOptimizer);
        // With no earlier choice, vanilla_friendly is active, and it is visual-only with no
        // attached packs.
        assertEquals("vanilla_friendly", reread.active().id);
        assertTrue(reread.active().visualOnlyMode && reread.active().attachedPackIds.isEmpty());
    }

    @Test
    void aMalformedProfileFileIsSkippedAndTheOthersLoad() throws Exception {
        loaded();
        // Truncated JSON: the load skips this file instead of failing, so the count stays at
        // seven.
        Files.writeString(file("broken"), "{\"id\": \"broken\", \"name\": ");
        assertEquals(7, loaded().profiles().size());
    }

    @Test
    void aShareCodeRoundTripKeepsEveryField() {
        ProfileManager profiles = loaded();
        Profile source = profiles.active();
        // Each change moves a field off its default, so the round trip has to carry a boolean, a
        // nested float, a map entry's flag and a list item.
        source.locked = true;
        source.shieldStatus.opacity = 0.5F;
        source.hudLayout.elements.values().iterator().next().enabled = true;
        source.tags.add("Extra");
        Gson gson = new Gson();
        // Comparing Gson output checks every serialized field at once, without relying on an
        // equals method in Profile.
        assertEquals(gson.toJson(source), gson.toJson(profiles.importShareCode(profiles.exportShareCode(source))));
    }

    @Test
    void badShareCodesAreRejected() throws Exception {
        ProfileManager profiles = loaded();
        // A string without the CPVP1: prefix, and a body that is not URL-safe Base64, both fail
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> profiles.importShareCode("not a code"));
        assertThrows(IllegalArgumentException.class, () -> profiles.importShareCode("CPVP1:%%%"));
        // This is valid Base64 of plain JSON that was never gzipped; the rejection keeps an
        // IOException as its cause.
        String plain = "CPVP1:" + Base64.getUrlEncoder().withoutPadding().encodeToString("{}".getBytes());
        assertInstanceOf(java.io.IOException.class, assertThrows(IllegalArgumentException.class, () -> profiles.importShareCode(plain)).getCause());

        // A well-formed gzipped code whose id climbs out of the profiles folder is still rejected.
        ByteArrayOutputStream escaping = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(escaping)) {
            gzip.write("{\"id\": \"../../outside\"}".getBytes());
        }
        String code = "CPVP1:" + Base64.getUrlEncoder().withoutPadding().encodeToString(escaping.toByteArray());
        assertThrows(IllegalArgumentException.class, () -> profiles.importShareCode(code));
    }

    @Test
    void aReimportedExportIsKeptApartAndAnIdThatEscapesTheProfilesFolderIsNotImported() throws Exception {
        ProfileManager profiles = loaded();
        Path json = dir.resolve("import.json");
        Files.writeString(json, "{\"id\": \"../outside\", \"name\": \"Outside\"}");
        // A JSON file with id ../outside fails with IllegalStateException and adds no profile.
        assertThrows(IllegalStateException.class, () -> profiles.importJson(json));
        assertEquals(7, profiles.profiles().size());

        // Importing the active profile's own export adds a separate profile rather than replacing
        // it, so after saveAll a reload counts eight.
        profiles.importJson(profiles.exportJson(profiles.active()));
        profiles.saveAll();
        assertEquals(8, loaded().profiles().size());
    }

    @Test
    void applyDuplicateAndSaveDirty() throws Exception {
        ProfileManager profiles = loaded();
        // Deleting smp_qol's file lets the test see whether a later saveDirty writes it again.
        Files.delete(file("smp_qol"));
        // An unknown id leaves vanilla_friendly active and marks nothing dirty, so this save
        // leaves the deleted file absent.
        profiles.apply("unknown");
        profiles.saveDirty();
        assertEquals("vanilla_friendly", profiles.active().id);
        assertFalse(Files.exists(file("smp_qol")), "nothing was dirty");

        profiles.profiles().getFirst().locked = true;
        // The copy starts unlocked even though its source was just locked, and it joins the list.
        Profile copy = profiles.duplicate(profiles.profiles().getFirst(), "mine", "Mine");
        assertFalse(copy.locked);
        assertTrue(profiles.profiles().contains(copy));
        // This time saveDirty writes the copy and smp_qol's file too, unlike the first call, which
        // wrote nothing.
        profiles.saveDirty();
        assertTrue(Files.exists(file("mine")) && Files.exists(file("smp_qol")));

        // The copy can be applied by its new id and carries its new name.
        profiles.apply("mine");
        assertEquals("Mine", profiles.active().name);
    }
}
