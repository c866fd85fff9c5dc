/*
 * Returns the overlay color for the current shield, combining the tracker's state with the
 * resolver's color. It returns 0, which is fully transparent, when the overlay is disabled or no
 * shield is held.
 */
package io.github.brimerel.casualpvp.module.shield;

import io.github.brimerel.casualpvp.platform.ShieldCooldownAccess;

public final class ShieldStatusModule {
    private final ShieldCooldownTracker tracker = new ShieldCooldownTracker();
    private final ShieldOverlayColorResolver resolver = new ShieldOverlayColorResolver();
    public int overlayColor(ShieldCooldownAccess access, ShieldStatusSettings settings) {
        if (!settings.enabled) return 0;
        if (!access.hasShield()) return 0;
        ShieldState state = tracker.state(access, settings);
        return resolver.color(state, settings, access.cooldownProgress());
    }
}
