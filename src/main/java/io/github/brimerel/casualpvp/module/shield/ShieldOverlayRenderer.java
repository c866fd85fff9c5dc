package io.github.brimerel.casualpvp.module.shield;

/** Platform-neutral enough to decide whether a client renderer should draw an overlay. */
public final class ShieldOverlayRenderer {
    /**
     * True only if the module is enabled and at least one active view has its setting on.
     */
    public boolean shouldRender(ShieldStatusSettings settings, boolean firstPerson, boolean thirdPerson, boolean inventory) {
        return settings.enabled && ((firstPerson && settings.showInFirstPerson) || (thirdPerson && settings.showInThirdPerson) || (inventory && settings.showInInventory));
    }
}
