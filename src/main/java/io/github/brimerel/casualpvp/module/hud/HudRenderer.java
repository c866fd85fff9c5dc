/*
 * Draws the HUD by walking the registered elements in id order, looking up each one's config in
 * the active layout, and rendering only those with an enabled config.
 */
package io.github.brimerel.casualpvp.module.hud;

import io.github.brimerel.casualpvp.platform.HudRenderAccess;

public final class HudRenderer {
	private final HudManager manager;

	public HudRenderer(HudManager manager) {
		this.manager = manager;
	}

	public void render(HudRenderAccess access) {
		HudLayout layout = manager.activeLayout();
		HudPreviewData data = manager.previewData();
		for (HudElement element : manager.elements().values()) {
			HudElementConfig config = layout.elements.get(element.id());
			// An element with no config in the layout is skipped rather than causing a failure;
			// the enabled check matches the one inside HudElement.render.
			if (config != null && config.enabled) {
				element.render(access, config, data);
			}
		}
	}
}
