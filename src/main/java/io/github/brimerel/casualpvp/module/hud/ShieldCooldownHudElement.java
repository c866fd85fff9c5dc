/*
 * Shield cooldown widget whose text is the shield field of the shared preview data.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class ShieldCooldownHudElement extends HudElement {
	public ShieldCooldownHudElement() {
		super(HudElementId.SHIELD_COOLDOWN, "Shield cooldown HUD");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.shield;
	}
}
