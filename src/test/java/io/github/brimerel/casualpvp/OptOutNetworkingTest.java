/*
 * Checks the handshake sent on joining, and that each opt-out message from the server is
 * acknowledged and blocks only its own optimizer.
 */
package io.github.brimerel.casualpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptOutNetworkingTest {
    @TempDir Path dir;

    @Test
    void joiningAnnouncesTheClientAndTheServersOptOutsAreAcknowledgedAndKept() throws Exception {
        Game game = new Game(dir);
        String out = game.play("join play.example", "sent");
        // Both announcements are sent on join, in this order.
        assertTrue(out.contains("sent marlowcrystal:version 1.0.0\nsent consumable_optimizer:handshake_payload casualpvp\n"), out);

        out = game.play("payload marlowcrystal:opt_out", "sent");
        assertTrue(out.contains("sent marlowcrystal:opt_out_ack ack"), out);
        // After the crystal opt-out only crystalAllowed turns false; the consumable optimizer
        // stays allowed until its own disable payload arrives.
        assertEquals(false, game.core("optOutRegistry", "crystalAllowed"));
        assertEquals(true, game.core("optOutRegistry", "consumableAllowed"));

        game.play("payload consumable_optimizer:disable_payload");
        assertEquals(false, game.core("optOutRegistry", "consumableAllowed"));
    }
}
