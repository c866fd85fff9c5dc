/*
 * Per-user options for the shield overlay: visibility switches, the three state colors, opacity,
 * interpolation and the almost-ready threshold.
 */
package io.github.brimerel.casualpvp.module.shield;

public final class ShieldStatusSettings {
    public boolean enabled = true, showInFirstPerson = true, showInThirdPerson = true, showInInventory = true;
    /**
     * Colors are written as ARGB, but the resolver discards their alpha and uses opacity instead.
     */
    public int disabledColor = 0xFFF05252, almostReadyColor = 0xFFFFC857, enabledColor = 0xFF4ADE80;
    public float opacity = 0.85f;
    public boolean interpolate = true; public String interpolationCurve = "shield_cooldown"; public float almostReadyThreshold = 0.75f;
    public boolean debugCooldown = false;
}
