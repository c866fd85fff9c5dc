/*
 * Settings for one element within a layout. A new instance starts disabled at the top-left corner
 * with full opacity, a background and a text shadow. enabledAt switches it on at a given spot and
 * returns itself for chaining.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class HudElementConfig {
	public boolean enabled;
	public HudPosition position = new HudPosition();
	public float scale = 1.0F;
	public float opacity = 1.0F;
	public boolean background = true;
	public boolean textShadow = true;
	public int warningThreshold = 25;
	public int updateIntervalMs = 250;

	public HudElementConfig enabledAt(HudAnchor anchor, int x, int y) {
		enabled = true;
		position = new HudPosition(anchor, x, y);
		return this;
	}
}
