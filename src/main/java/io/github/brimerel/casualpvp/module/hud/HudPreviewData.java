/*
 * Fixed sample text, one public mutable field per widget; HudManager keeps a single instance that
 * every element reads its text from.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class HudPreviewData {
	public String armor = "Armor 92%";
	public String shield = "Shield ready";
	public String itemCooldown = "Pearl 7.2s";
	public String consumable = "Gapple 80%";
	public String totems = "Totems 2";
	public String ping = "42 ms";
	public String attack = "Attack 100%";
	public String profile = "Crystal PvP | Safe";
	public String fps = "144 FPS | 0.4 ms";
}
