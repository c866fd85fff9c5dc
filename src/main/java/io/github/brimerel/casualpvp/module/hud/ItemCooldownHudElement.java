/*
 * Item cooldown widget that shows the preview data's itemCooldown string unchanged.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class ItemCooldownHudElement extends HudElement {
	public ItemCooldownHudElement() {
		super(HudElementId.ITEM_COOLDOWN, "Item cooldown HUD");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.itemCooldown;
	}
}
