/*
 * Drives the shield renderer through the game and compares the submitted model layers: the vanilla
 * shield's own line, followed by the overlay's line, whose tint follows the cooldown.
 */
package io.github.brimerel.casualpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.brimerel.casualpvp.module.shield.ShieldOverlayColorResolver;
import io.github.brimerel.casualpvp.module.shield.ShieldState;
import io.github.brimerel.casualpvp.module.shield.ShieldStatusSettings;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The held shield's overlay, through the mod's mixins on vanilla's shield renderer. */
class ShieldOverlayTest {
    private static final String VANILLA = "  submitted shield model tint #FFFFFFFF sprite minecraft:entity/shield/base_nopattern\n";
    @TempDir Path dir;

    private static String overlay(int tint, String sprite) {
        return String.format("  submitted shield model tint #%08X sprite minecraft:entity/shield/%s%n", tint, sprite);
    }

    @Test
    void theOverlayFollowsTheCooldownFromBlendedToReady() throws Exception {
        Game game = new Game(dir);
        game.play("join play.example", "hold shield", "cooldown shield 100", "tick 50");
        // After 50 of 100 cooldown ticks, the expected tint comes from the resolver itself at
        // progress 0.5 for the disabled state, so the test hard-codes no blend.
        int halfway = new ShieldOverlayColorResolver().color(ShieldState.DISABLED, new ShieldStatusSettings(), 0.5F);
        String out = game.play("shield first_person");
        assertTrue(out.endsWith(VANILLA + overlay(halfway, "base_nopattern")), out);
        // Another 50 ticks finish the cooldown, and the overlay then uses the ready tint.
        out = game.play("tick 50", "shield third_person");
        assertTrue(out.endsWith(VANILLA + overlay(0xD84ADE80, "base_nopattern")), out);
    }

    @Test
    void aContextTurnedOffOrShieldStatusOffAddsNoOverlay() throws Exception {
        Game game = new Game(dir);
        game.play("join play.example", "hold shield", "/casualpvp menu", "click Shield / Item Status", "click Third Person: ON");
        // With third person turned off, only the vanilla line follows the context name, while the
        // GUI context still gets the overlay.
        assertTrue(game.play("shield third_person").endsWith("THIRD_PERSON_RIGHT_HAND\n" + VANILLA));
        assertTrue(game.play("shield gui").endsWith(VANILLA + overlay(0xD84ADE80, "base_nopattern")));
        game.play("click Shield Status: ON");
        assertTrue(game.play("shield gui").endsWith("GUI\n" + VANILLA));
    }

    @Test
    void aShieldWithABaseColourAlsoGetsItsBannerPatterns() throws Exception {
        Game game = new Game(dir);
        String out = game.play("join play.example", "hold shield red", "shield first_person");
        // With a base colour the cooldown overlay uses the base sprite and is followed by a second
        // line tinted #FFB02E26.
        assertTrue(out.endsWith(overlay(0xD84ADE80, "base") + overlay(0xFFB02E26, "base")), out);
    }
}
