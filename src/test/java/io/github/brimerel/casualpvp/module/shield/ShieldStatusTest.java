/*
 * Checks the shield status module: the state derived from cooldown progress and a threshold, the
 * colour derived from state, opacity and progress, and which views draw the overlay. shield builds
 * a cooldown view that reports the shield as disabled whenever progress is below 1.
 */
package io.github.brimerel.casualpvp.module.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.brimerel.casualpvp.platform.ShieldCooldownAccess;

import org.junit.jupiter.api.Test;

class ShieldStatusTest {
    private static ShieldCooldownAccess shield(boolean has, float progress) {
        return new ShieldCooldownAccess() {
            @Override public boolean hasShield() { return has; }
            @Override public float cooldownProgress() { return progress; }
            @Override public boolean shieldDisabled() { return progress < 1F; }
        };
    }

    @Test
    void theStateFollowsTheCooldownAndTheThreshold() {
        ShieldCooldownTracker tracker = new ShieldCooldownTracker();
        ShieldStatusSettings settings = new ShieldStatusSettings();
        // Without a shield, or at progress 1 or more, the state is READY. Default settings put
        // 0.75 in ALMOST_READY and 0.5 in DISABLED, so the threshold lies between them.
        assertEquals(ShieldState.READY, tracker.state(shield(false, 0F), settings));
        assertEquals(ShieldState.READY, tracker.state(shield(true, 1.5F), settings));
        assertEquals(ShieldState.ALMOST_READY, tracker.state(shield(true, 0.75F), settings));
        assertEquals(ShieldState.DISABLED, tracker.state(shield(true, 0.5F), settings));
        // Having no shield gives colour 0, even at full progress.
        assertEquals(0, new ShieldStatusModule().overlayColor(shield(false, 1F), settings));
    }

    @Test
    void theResolverBlendsOrPicksTheStateColourWithTheOpacityAsAlpha() {
        ShieldOverlayColorResolver resolver = new ShieldOverlayColorResolver();
        ShieldStatusSettings settings = new ShieldStatusSettings();
        // Opacity 0.5 gives alpha 0x7F, which is 0.5 x 255 = 127.5 rounded down. With
        // interpolation on, the colour depends on progress as well as on state.
        settings.opacity = 0.5F;
        assertEquals(0x7F4ADE80, resolver.color(ShieldState.DISABLED, settings, 0.999F));
        assertEquals(0x7FF88D55, resolver.color(ShieldState.READY, settings, 0.475F));
        assertEquals(0x7F6EDA78, resolver.color(ShieldState.DISABLED, settings, 0.99F));
        // With interpolation off, each state has a fixed colour, and opacity 2 gives alpha 0xFF,
        // so opacity above 1 is capped.
        settings.interpolate = false;
        settings.opacity = 2F;
        assertEquals(0xFFF05252, resolver.color(ShieldState.DISABLED, settings, 1F));
        assertEquals(0xFFFFC857, resolver.color(ShieldState.ALMOST_READY, settings, 0F));
    }

    @Test
    void theOverlayIsDrawnOnlyInTheViewsThatAreOn() {
        ShieldOverlayRenderer renderer = new ShieldOverlayRenderer();
        ShieldStatusSettings settings = new ShieldStatusSettings();
        settings.showInThirdPerson = false;
        assertTrue(renderer.shouldRender(settings, true, false, false));
        assertFalse(renderer.shouldRender(settings, false, true, false));
        assertTrue(renderer.shouldRender(settings, false, true, true));
        // With the module disabled nothing is drawn, even when every view flag is true.
        settings.enabled = false;
        assertFalse(renderer.shouldRender(settings, true, true, true));
    }
}
