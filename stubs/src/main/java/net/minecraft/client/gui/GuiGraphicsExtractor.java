// Stand-in for Minecraft 26.1.2's GuiGraphicsExtractor: each draw call is kept as a line of text
// for the stand-in game to print, instead of being rendered.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final int guiWidth;
    private final int guiHeight;
    private final List<String> extracted = new ArrayList<>();
    private boolean blurred;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public List<String> extracted() { return extracted; }

    /** The menu background's blur, which the game allows once a frame. */
    public void blurBeforeThisStratum() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        // Corners are recorded as given; Minecraft's fill swaps reversed ones.
        extracted.add(String.format("fill %d,%d to %d,%d #%08X", x0, y0, x1, y1, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        extracted.add(String.format("outline %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        extracted.add(String.format("text \"%s\" at %d,%d #%08X%s", text, x, y, color, shadow ? " shadow" : ""));
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }
}
