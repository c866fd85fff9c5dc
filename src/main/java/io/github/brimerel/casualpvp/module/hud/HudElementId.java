/*
 * Keys for the nine HUD widgets, used by HudManager's registry and by each layout's config map.
 */
package io.github.brimerel.casualpvp.module.hud;

public enum HudElementId {
	ARMOR_HUD,
	SHIELD_COOLDOWN,
	ITEM_COOLDOWN,
	CONSUMABLE_PROGRESS,
	TOTEM_POP,
	PING,
	ATTACK_COOLDOWN_CROSSHAIR,
	PROFILE_STATUS,
	FPS_PERFORMANCE
}
