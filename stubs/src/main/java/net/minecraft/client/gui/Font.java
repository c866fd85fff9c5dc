// Stand-in for Minecraft 26.1.2's Font: no glyphs are loaded, every character advances 6 pixels.
package net.minecraft.client.gui;

public class Font {
    public static final int CHAR_ADVANCE = 6;

    public int width(String text) {
        return text.length() * CHAR_ADVANCE;
    }
}
