/*
 * Consumable progress widget whose text is taken as-is from the preview data's consumable field.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class ConsumableProgressHudElement extends HudElement {
	public ConsumableProgressHudElement() {
		super(HudElementId.CONSUMABLE_PROGRESS, "Consumable progress HUD");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.consumable;
	}
}
