/*
 * Base for all HUD widgets: a subclass supplies only its text, and render sizes a padded box
 * around that text, places it from the configured anchor and offset, and draws background, border
 * and text at the configured opacity. resolveX and resolveY are static and are also used when
 * dragging, so a drag starts from the same screen position that render draws at.
 */
package io.github.brimerel.casualpvp.module.hud;

import io.github.brimerel.casualpvp.platform.HudRenderAccess;

public abstract class HudElement {
	private final HudElementId id;
	private final String title;

	protected HudElement(HudElementId id, String title) {
		this.id = id;
		this.title = title;
	}

	public HudElementId id() {
		return id;
	}

	public String title() {
		return title;
	}

	public abstract String text(HudPreviewData data);

	public void render(HudRenderAccess access, HudElementConfig config, HudPreviewData data) {
		if (!config.enabled) {
			return;
		}
		String text = text(data);
		// Width is the text width plus 4 pixels of padding on each side, matching the text drawn
		// at x + 4; the height is fixed at 14, with the text at y + 3.
		int width = access.textWidth(text) + 8;
		int height = 14;
		int x = resolveX(access.scaledWidth(), width, config.position);
		int y = resolveY(access.scaledHeight(), height, config.position);
		// Opacity is scaled to an 8-bit alpha and clamped to 0..255 so out-of-range values cannot
		// spill into the color bits; for example, 0.5 gives 127, which is shifted into the top
		// byte of each ARGB color.
		int alpha = Math.max(0, Math.min(255, (int) (config.opacity * 255)));
		if (config.background) {
			access.fill(x, y, x + width, y + height, (alpha << 24) | 0x16202E);
			access.border(x, y, width, height, (alpha << 24) | 0x44556F);
		}
		access.text(text, x + 4, y + 3, (alpha << 24) | 0xEAF1FF, config.textShadow);
	}

	public static int resolveX(int screenWidth, int width, HudPosition position) {
		return switch (position.anchor) {
			// Right anchors measure from the right edge, so x is usually zero or negative; for
			// example, screen 320, width 60 and x -4 give 256.
			case TOP_RIGHT, BOTTOM_RIGHT -> screenWidth - width + position.x;
			// Centers the box, then adds x; for example, screen 320, width 60 and x 0 give 130.
			case CENTER -> screenWidth / 2 - width / 2 + position.x;
			default -> position.x;
		};
	}

	public static int resolveY(int screenHeight, int height, HudPosition position) {
		return switch (position.anchor) {
			// Mirrors resolveX vertically: bottom anchors measure from the bottom edge, and any
			// other anchor uses y as given.
			case BOTTOM_LEFT, BOTTOM_RIGHT -> screenHeight - height + position.y;
			case CENTER -> screenHeight / 2 - height / 2 + position.y;
			default -> position.y;
		};
	}
}
