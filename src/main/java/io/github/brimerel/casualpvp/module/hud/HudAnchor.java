/*
 * Anchors that resolveX and resolveY use to place an element relative to screen edges or center.
 */
package io.github.brimerel.casualpvp.module.hud;

public enum HudAnchor {
	TOP_LEFT,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	CENTER,
	/**
	 * CUSTOM, like TOP_LEFT, falls to the default case, so x and y are absolute coordinates.
	 */
	CUSTOM
}
