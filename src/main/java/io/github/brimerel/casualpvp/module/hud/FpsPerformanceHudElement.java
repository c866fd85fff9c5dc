/*
 * FPS and performance widget that displays the preview data's fps string, rendered by the shared
 * HudElement logic.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class FpsPerformanceHudElement extends HudElement {
	public FpsPerformanceHudElement() {
		super(HudElementId.FPS_PERFORMANCE, "FPS/performance widget");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.fps;
	}
}
