package io.github.brimerel.casualpvp.module.hud;

public final class HudDragController {
	private HudElementId selected;
	private int offsetX;
	private int offsetY;

	/**
	 * Stores the grab offset from the element's place on screen, resolved from its anchor with the
	 * screen and element sizes, so the element keeps its spot relative to the cursor instead of
	 * jumping its corner to it.
	 */
	public void start(HudElementId id, int mouseX, int mouseY, HudElementConfig config, int screenW, int screenH, int width, int height) {
		this.selected = id;
		this.offsetX = mouseX - HudElement.resolveX(screenW, width, config.position);
		this.offsetY = mouseY - HudElement.resolveY(screenH, height, config.position);
	}

	/**
	 * Does nothing until start has been called, or if the layout lacks the selected id.
	 */
	public void drag(HudLayout layout, int mouseX, int mouseY, int screenW, int screenH) {
		if (selected == null) {
			return;
		}
		HudElementConfig config = layout.elements.get(selected);
		if (config == null) {
			return;
		}
		int x = mouseX - offsetX;
		int y = mouseY - offsetY;
		// Snap to the screen edge or center when within 6 pixels
		if (Math.abs(x) <= 6) {
			x = 0;
		}
		if (Math.abs(y) <= 6) {
			y = 0;
		}
		// Center snap runs after edge snap, so on a screen 12 pixels or narrower the center wins.
		if (Math.abs(x - screenW / 2) <= 6) {
			x = screenW / 2;
		}
		if (Math.abs(y - screenH / 2) <= 6) {
			y = screenH / 2;
		}
		// Dragged positions become absolute; a former right or bottom anchor would otherwise treat
		// x and y as offsets from that edge.
		config.position.anchor = HudAnchor.CUSTOM;
		config.position.x = x;
		config.position.y = y;
	}

	public void stop() {
		selected = null;
	}
}
