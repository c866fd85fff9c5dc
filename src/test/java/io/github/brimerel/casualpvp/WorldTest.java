/*
 * Drives a whole client through scripted Game commands to check the crystal and consumable
 * optimizers, the server opt-out payloads, and what login and disconnect do. Results come from the
 * text play returns and from values core reaches by a path of names. joined starts each game on
 * play.example and applies a named profile through the menu before the test goes on.
 */
package io.github.brimerel.casualpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The optimizers, the opt-out payloads, login and disconnect, through the mod's mixins. */
class WorldTest {
    /**
     * The output line for a crystal removed client-side; tests look for it or for its absence.
     */
    private static final String REMOVED = "entity 42 removed on the client (KILLED)";
    @TempDir Path dir;

    private Game joined(String profile) throws Exception {
        Game game = new Game(dir);
        // Applying a profile through the menu is what turns the optimizers on here; without it the
        // default profile stays active, and the second test shows that profile is visual-only.
        game.play("join play.example", "/casualpvp menu", "click Profiles", "click Apply " + profile, "esc");
        return game;
    }

    private Object cacheSize(Game game) throws Exception {
        return game.core("crystalOptimizer", "cache", "size");
    }

    @Test
    void attackingACrystalRemovesItClientSideAndCachesARecord() throws Exception {
        Game game = joined("Crystal PvP");
        game.play("crystal 42 1 64 1");
        String out = game.play("attack 42");
        assertTrue(out.contains(REMOVED), out);
        // With the optimizer on, the level no longer lists crystal 42 after the attack, and
        // exactly one removal record is cached.
        assertFalse(out.contains("level holds end crystal 42"), out);
        assertEquals(1, cacheSize(game));
    }

    @Test
    void aSpectatorAVisualOnlyProfileOrAnOptOutLeaveTheCrystal() throws Exception {
        Game game = joined("Crystal PvP");
        // A spectator's attack leaves the crystal in place even with Crystal PvP applied.
        assertFalse(game.play("gamemode spectator", "crystal 42", "attack 42").contains(REMOVED));

        // A fresh game in its own folder never applies a profile, so the visual-only default is
        // active and the attack leaves the crystal listed in the level.
        game = new Game(dir.resolve("visual"));
        String out = game.play("join play.example", "crystal 42", "attack 42");
        assertTrue(out.contains("attacked entity 42\nlevel holds player 1 at 0.0, 0.0, 0.0\nlevel holds end crystal 42"), "Vanilla Friendly is visual-only: " + out);

        game = joined("Crystal PvP");
        // After the opt-out payload, the attack neither removes the crystal nor adds a cache
        // record.
        out = game.play("payload marlowcrystal:opt_out", "crystal 42", "attack 42");
        assertFalse(out.contains(REMOVED), out);
        assertEquals(0, cacheSize(game));
    }

    @Test
    void aConsumableUseFinishesOnTheClientAtItsVanillaDuration() throws Exception {
        Game game = joined("SMP QoL");
        // The use starts after three ticks, so the session's start tick is 4 and a 32-tick apple
        // is due at 36. Running 32 more ticks reaches tick 35 with no stop, and the next tick
        // brings it.
        game.play("tick 3", "use minecraft:golden_apple 32");
        assertFalse(game.play("tick 32").contains("stopped on the client"));
        Object session = game.core("consumableOptimizer", "tracker", "session");
        assertEquals(4L, session.getClass().getField("startTick").get(session));
        assertTrue(game.play("tick").contains("tick 36: use of minecraft:golden_apple stopped on the client"));
        // The client finished the use early, so the tracker still waits for the server's own end
        // of the use.
        assertEquals(true, game.core("consumableOptimizer", "tracker", "waitingForServer"), "the server's recall is still to come");
    }

    @Test
    void aSlotChangeInterruptsTheUseAndAnOptOutStopsNewOnes() throws Exception {
        Game game = joined("SMP QoL");
        // The first use is stopped. The second is made from slot 0 and runs five ticks so that a
        // session exists.
        game.play("slot 1", "use minecraft:golden_apple 32", "stop", "slot 0", "use minecraft:golden_apple 32", "tick 5");
        assertNotNull(game.core("consumableOptimizer", "tracker", "session"));
        // Switching to slot 1 mid-use drops the session without a client-side finish, even 40
        // ticks later, well past the 32-tick duration.
        String out = game.play("slot 1", "tick 40");
        assertFalse(out.contains("stopped on the client"), "vanilla goes on using the same item: " + out);
        assertNull(game.core("consumableOptimizer", "tracker", "session"));

        // After the disable payload, a new use opens no session at all.
        game.play("stop", "payload consumable_optimizer:disable_payload", "use minecraft:golden_apple 32", "tick 2");
        assertNull(game.core("consumableOptimizer", "tracker", "session"));
    }

    @Test
    void loginClearsTheCrystalCacheAndDisconnectSavesDirtyProfiles() throws Exception {
        Game game = joined("Crystal PvP");
        game.play("crystal 42", "attack 42");
        assertEquals(1, cacheSize(game));
        // Joining another server empties the cache, here from one record to none.
        game.play("join other.example");
        assertEquals(0, cacheSize(game));

        // Copying and pasting a share code adds a profile in memory only, so the folder still
        // holds just the seven built-ins.
        game.play("/casualpvp menu", "click Profiles", "click Copy CPVP1", "click Paste CPVP1", "esc");
        Path profiles = dir.resolve("config/casualpvp/profiles");
        try (var files = Files.list(profiles)) {
            assertEquals(7, files.count(), "the pasted profile is not saved yet");
        }
        // Leaving the server writes the dirty pasted profile, which makes eight files.
        game.play("leave");
        try (var files = Files.list(profiles)) {
            assertEquals(8, files.count());
        }
    }
}
