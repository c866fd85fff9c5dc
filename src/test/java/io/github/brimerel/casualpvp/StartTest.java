/*
 * Boots the game in a fresh directory and checks first-start effects and the main menu's actions
 * through the files they write. The checks cover the default profiles, the built-in packs, the
 * menu key binding, profile export and share codes, pack toggles and the shield colour setting.
 */
package io.github.brimerel.casualpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    private static final String PROFILES = "config/casualpvp/profiles/";
    @TempDir Path dir;

    private long profileFiles() throws Exception {
        try (Stream<Path> files = Files.list(dir.resolve(PROFILES))) {
            // Only files with the profile suffix are counted, so other files in the folder don't
            // change the expected totals.
            return files.filter(f -> f.toString().endsWith(".casualpvp.json")).count();
        }
    }

    @Test
    void firstStartWritesTheProfilesRegistersPacksAndListsProfiles() throws Exception {
        Game game = new Game(dir);
        // A fresh start writes seven profiles, matching the seven names listed in chat below.
        assertEquals(7, profileFiles());
        String out = game.play("packs", "/casualpvp profile list");
        assertTrue(out.contains("built-in pack casualpvp:casualpvp_low_fire \"CasualPvP Low Fire\" NORMAL pack.mcmeta present"), out);
        assertTrue(out.contains("casualpvp:casualpvp_small_utils"), out);
        assertTrue(out.contains("[chat] CasualPvP profiles: Vanilla Friendly, SMP QoL, Crystal PvP, Performance, Safe Unknown Server, Streamer Clean, Practice Debug"), out);
    }

    @Test
    void theMenuKeyOpensTheMainMenuAndIsSavedAsRightControl() throws Exception {
        Game game = new Game(dir);
        // 345 is the key code that options.txt records for the menu binding checked below.
        String out = game.play("key 345", "tick", "screen");
        assertTrue(out.contains("button [Profiles]") && out.contains("Profile: Vanilla Friendly"), out);
        assertTrue(game.file("options.txt").contains("key_key.casualpvp.open_menu:key.keyboard.345"));
        // After Esc, the chat command opens the same menu, whose title ends the output.
        assertTrue(game.play("esc", "/casualpvp menu").endsWith("screen: CasualPvP\n"));
    }

    @Test
    void aHomeToggleRewritesTheProfileFile() throws Exception {
        Game game = new Game(dir);
        game.play("/casualpvp menu", "click Crystal Optimizer");
        // The toggle applies to the active profile, which on first start is Vanilla Friendly, and
        // reaches its file with no tick played.
        assertTrue(game.file(PROFILES + "vanilla_friendly.casualpvp.json").contains("\"crystalOptimizer\": true"));
    }

    @Test
    void theProfilesTabAppliesExportsAndSharesProfiles() throws Exception {
        Game game = new Game(dir);
        String out = game.play("/casualpvp menu", "click Profiles", "click Apply Crystal PvP", "click Export active", "click Copy CPVP1", "clipboard", "screen");
        assertTrue(out.contains("Profile: Crystal PvP") && out.contains("clipboard: CPVP1:"), out);
        // Export writes the active profile, now Crystal PvP, to the exports folder.
        assertTrue(Files.exists(dir.resolve("config/casualpvp/exports/crystal_pvp.casualpvp.json")));
        game.play("click Paste CPVP1");
        // Pasting the copied code adds one profile to the seven defaults.
        assertEquals(8, ((java.util.List<?>) game.core("profiles", "profiles")).size());

        // A new game in a subfolder starts with an empty clipboard.
        Game emptyClipboard = new Game(dir.resolve("second"));
        out = emptyClipboard.play("/casualpvp menu", "click Profiles", "click Paste CPVP1");
        // Pasting with no valid code crashes with an IllegalArgumentException, yet the profile
        // list keeps its seven entries.
        assertTrue(out.contains("The game crashed: java.lang.IllegalArgumentException: Invalid CasualPvP share code"), out);
        assertEquals(7, ((java.util.List<?>) emptyClipboard.core("profiles", "profiles")).size());
    }

    @Test
    void aPackToggleUpdatesTheOptionsAndReloads() throws Exception {
        Game game = new Game(dir);
        String out = game.play("/casualpvp menu", "click Visuals", "click Low Fire", "tick", "packs");
        // After the tick the reload lists the pack, and the choice is stored both in options.txt
        // and in the active profile's file.
        assertTrue(out.contains("Reloading resource packs: [casualpvp:casualpvp_low_fire]"), out);
        assertTrue(out.contains("enabled resource packs: [casualpvp:casualpvp_low_fire]"), out);
        assertTrue(game.file("options.txt").contains("resourcePacks:[\"casualpvp:casualpvp_low_fire\"]"));
        assertTrue(game.file(PROFILES + "vanilla_friendly.casualpvp.json").contains("\"casualpvp_low_fire\""));
    }

    @Test
    void modMenuOpensTheShieldSettingsWhoseColourCycleIsSaved() throws Exception {
        Game game = new Game(dir);
        String out = game.play("modmenu", "click Shield Settings", "click Color", "click #4ADE80");
        assertTrue(out.contains("screen: Shield Status"), out);
        String profile = game.file(PROFILES + "vanilla_friendly.casualpvp.json");
        // The colour after #4ADE80 is stored as a signed decimal int, so concatenating the int
        // literal builds the expected JSON text.
        assertTrue(profile.contains("\"enabledColor\": " + 0xFFF05252), profile);
        // The output would contain "crashed" if any click threw, as in the paste test above.
        assertFalse(out.contains("crashed"), out);
    }
}
