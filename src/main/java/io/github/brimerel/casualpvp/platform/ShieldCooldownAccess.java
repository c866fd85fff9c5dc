package io.github.brimerel.casualpvp.platform;

/**
 * The viewed player's shield, as the shield status module reads it.
 */
public interface ShieldCooldownAccess {
    boolean hasShield();
    /**
     * 1 when the shield is ready, 0 right after it was disabled.
     */
    float cooldownProgress();
    /**
     * Progress runs from 0 to 1 over the cooldown; 50 ticks into a 100-tick cooldown reads 0.5.
     */
    boolean shieldDisabled();
}
