/*
 * Classifies the shield's cooldown into three states from a progress value clamped to 0..1 and the
 * almost-ready threshold.
 */
package io.github.brimerel.casualpvp.module.shield;

import io.github.brimerel.casualpvp.platform.ShieldCooldownAccess;

public final class ShieldCooldownTracker {
    public ShieldState state(ShieldCooldownAccess access, ShieldStatusSettings settings) {
        // Having no shield counts as ready.
        if (!access.hasShield()) {
            return ShieldState.READY;
        }
        float progress = Math.max(0f, Math.min(1f, access.cooldownProgress()));
        if (progress >= 1f) {
            return ShieldState.READY;
        }
        // With the default threshold 0.75, progress 0.8 gives ALMOST_READY and 0.5 gives DISABLED.
        return progress >= settings.almostReadyThreshold ? ShieldState.ALMOST_READY : ShieldState.DISABLED;
    }
}
