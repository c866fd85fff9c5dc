/*
 * Totem pop counter widget that shows the preview data's totems string unchanged.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class TotemPopHudElement extends HudElement {
	public TotemPopHudElement() {
		super(HudElementId.TOTEM_POP, "Totem pop counter");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.totems;
	}
}
