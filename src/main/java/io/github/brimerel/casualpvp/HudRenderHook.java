/*
 * Hooks the mod's HUD into Fabric's HUD element registry. One HudRenderer is built over the core's
 * HUD state at registration and reused every frame. Each frame wraps that frame's graphics object
 * in a GuiAccess adapter, so the renderer draws through the HudRenderAccess interface and never
 * touches Minecraft drawing types directly.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.module.hud.HudRenderer;
import io.github.brimerel.casualpvp.platform.HudRenderAccess;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Registers the mod's HUD with Fabric, drawing the active profile's layout over the game.
 */
public final class HudRenderHook {
	private HudRenderHook() {}
	public static void register(CasualPvPCore core) {
		HudRenderer renderer = new HudRenderer(core.hud());
		// addLast places this element after the HUD elements registered before it; the delta
		// tracker is ignored.
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(CasualPvPCore.MOD_ID, "hud"), (graphics, deltaTracker) -> renderer.render(new GuiAccess(graphics)));
	}

	/**
	 * A new adapter is made each frame around that frame's graphics; text width and text drawing
	 * both use the client's current font.
	 */
	private record GuiAccess(GuiGraphicsExtractor graphics) implements HudRenderAccess {
		@Override public int textWidth(String text) { return Minecraft.getInstance().font.width(text); }
		@Override public int scaledWidth() { return graphics.guiWidth(); }
		@Override public int scaledHeight() { return graphics.guiHeight(); }
		@Override public void fill(int x1, int y1, int x2, int y2, int color) { graphics.fill(x1, y1, x2, y2, color); }
		/**
		 * fill takes two corner points, while border takes an origin plus a width and height,
		 * which maps directly onto outline.
		 */
		@Override public void border(int x, int y, int width, int height, int color) { graphics.outline(x, y, width, height, color); }
		@Override public void text(String text, int x, int y, int color, boolean shadow) { graphics.text(Minecraft.getInstance().font, text, x, y, color, shadow); }
	}
}
