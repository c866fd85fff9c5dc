/*
 * Mutable anchor plus an x/y offset; the default is TOP_LEFT at 0,0, where the offsets act as
 * absolute screen coordinates.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class HudPosition {
	public HudAnchor anchor = HudAnchor.TOP_LEFT;
	public int x;
	public int y;

	public HudPosition() {
	}

	public HudPosition(HudAnchor anchor, int x, int y) {
		this.anchor = anchor;
		this.x = x;
		this.y = y;
	}
}
