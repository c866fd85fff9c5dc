// Stand-in for Minecraft 26.1.2's GuiEventListener.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

/**
 * Minecraft also declares key, scroll and focus handlers here.
 */
public interface GuiEventListener {
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
    default boolean mouseReleased(MouseButtonEvent event) { return false; }
    default boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
