/*
 * Holds one config per element plus grid and safe-area flags. defaults builds a layout with a
 * fresh, disabled config for every element id, while copy makes an independent deep copy.
 */
package io.github.brimerel.casualpvp.module.hud;

import java.util.EnumMap;
import java.util.Map;

public final class HudLayout {
	/**
	 * The EnumMap keeps entries in HudElementId order; an id missing here is skipped by
	 * HudRenderer.
	 */
	public Map<HudElementId, HudElementConfig> elements = new EnumMap<>(HudElementId.class);
	public boolean grid = true;
	public boolean safeArea = true;

	public static HudLayout defaults() {
		HudLayout layout = new HudLayout();
		for (HudElementId id : HudElementId.values()) {
			layout.elements.put(id, new HudElementConfig());
		}
		return layout;
	}

	/**
	 * Only ids already present are copied, so an id absent from this layout stays absent in the
	 * copy.
	 */
	public HudLayout copy() {
		HudLayout copy = new HudLayout();
		copy.grid = grid;
		copy.safeArea = safeArea;
		for (Map.Entry<HudElementId, HudElementConfig> entry : elements.entrySet()) {
			HudElementConfig src = entry.getValue();
			HudElementConfig dst = new HudElementConfig();
			dst.enabled = src.enabled;
			// A new HudPosition is built because positions are mutable and dragging writes into
			// them; sharing one instance would move the element in both layouts.
			dst.position = new HudPosition(src.position.anchor, src.position.x, src.position.y);
			dst.scale = src.scale;
			dst.opacity = src.opacity;
			dst.background = src.background;
			dst.textShadow = src.textShadow;
			dst.warningThreshold = src.warningThreshold;
			dst.updateIntervalMs = src.updateIntervalMs;
			copy.elements.put(entry.getKey(), dst);
		}
		return copy;
	}
}
