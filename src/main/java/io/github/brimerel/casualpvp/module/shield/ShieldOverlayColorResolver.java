/*
 * Turns a shield state or raw cooldown progress into one ARGB overlay color. When interpolation is
 * on, the state is ignored and the color blends by progress; the alpha byte always comes from the
 * opacity setting.
 */
package io.github.brimerel.casualpvp.module.shield;

public final class ShieldOverlayColorResolver {
    /**
     * Progress at or above this counts as fully ready, so values near 1 snap to the enabled color.
     */
    private static final float READY_EPSILON = 0.999f;
    private static final float GREEN_WINDOW_START = 0.95f;

    public int color(ShieldState state, ShieldStatusSettings settings, float cooldownProgress) {
        float progress = Math.max(0f, Math.min(1f, cooldownProgress));
        int base = settings.interpolate ? cooldownBlend(settings, progress) : switch (state) {
            case DISABLED -> settings.disabledColor;
            case ALMOST_READY -> settings.almostReadyColor;
            case READY -> settings.enabledColor;
        };
        // Opacity 0.85 gives (int)216.75 = 216; values outside 0..1 are clamped to 0..255.
        int alpha = Math.max(0, Math.min(255, (int)(settings.opacity * 255f)));
        // Drops any alpha byte held in the configured color and replaces it with the computed one.
        return (base & 0xFFFFFF) | (alpha << 24);
    }

    private int cooldownBlend(ShieldStatusSettings settings, float progress) {
        if (progress >= READY_EPSILON) {
            return settings.enabledColor;
        }

        if (progress < GREEN_WINDOW_START) {
            // Progress 0.475 gives p = 0.5, halfway from the disabled color to the almost-ready
            // color.
            return blend(settings.disabledColor, settings.almostReadyColor, progress / GREEN_WINDOW_START);
        }

        // Progress 0.975 gives p = 0.5, halfway from the almost-ready color to the enabled color.
        return blend(settings.almostReadyColor, settings.enabledColor, (progress - GREEN_WINDOW_START) / (1f - GREEN_WINDOW_START));
    }

    private float curve(float progress, String curve) { return "linear".equalsIgnoreCase(curve) ? progress : "ease_in".equalsIgnoreCase(curve) ? progress*progress : 1f-(1f-progress)*(1f-progress); }
    private int blend(int a, int b, float p) {
        int r = lerp((a >> 16) & 255, (b >> 16) & 255, p), g = lerp((a >> 8) & 255, (b >> 8) & 255, p), bl = lerp(a & 255, b & 255, p);
        return (r << 16) | (g << 8) | bl;
    }
    /**
     * Rounds to the nearest integer and clamps, so each channel stays in 0..255.
     */
    private int lerp(int a, int b, float p) { return Math.max(0, Math.min(255, Math.round(a + (b-a) * p))); }
}
