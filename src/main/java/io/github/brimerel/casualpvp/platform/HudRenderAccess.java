package io.github.brimerel.casualpvp.platform;

/**
 * Drawing on the in-game HUD, in scaled GUI pixels.
 */
public interface HudRenderAccess {
    int textWidth(String text);
    int scaledWidth();
    int scaledHeight();
    /**
     * fill takes two corners, while border takes an origin and a size. Corners 2,2 and 64,16 match
     * border 2,2 size 62x14.
     */
    void fill(int x1, int y1, int x2, int y2, int color);
    void border(int x, int y, int width, int height, int color);
    void text(String text, int x, int y, int color, boolean shadow);
}
