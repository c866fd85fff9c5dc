/*
 * Armor durability widget whose shown text is the armor field of the shared preview data, passed
 * through unchanged.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class ArmorHudElement extends HudElement {
	public ArmorHudElement() {
		super(HudElementId.ARMOR_HUD, "Armor durability HUD");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.armor;
	}
}
