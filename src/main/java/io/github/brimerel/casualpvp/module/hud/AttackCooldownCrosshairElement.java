/*
 * Attack cooldown crosshair widget; its text is the attack field of the preview data, drawn in the
 * same padded box as every other element.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class AttackCooldownCrosshairElement extends HudElement {
	public AttackCooldownCrosshairElement() {
		super(HudElementId.ATTACK_COOLDOWN_CROSSHAIR, "Attack cooldown crosshair");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.attack;
	}
}
