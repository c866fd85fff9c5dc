// Stand-in for Minecraft 26.1.2's KeyboardHandler: the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * A plain field, not the system clipboard Minecraft uses.
     */
    private String clipboard = "";

    public String getClipboard() { return clipboard; }
    public void setClipboard(String text) { clipboard = text; }
}
