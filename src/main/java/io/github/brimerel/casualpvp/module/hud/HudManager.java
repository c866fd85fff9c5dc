/*
 * Owns the registry of widget instances and one preview-data object shared by all of them. It
 * reads the layout from ProfileManager's active profile on each call instead of caching it.
 * HudRenderer pulls elements, layout and preview data from here on each render, and resetLayout
 * swaps the active profile's layout for defaults.
 */
package io.github.brimerel.casualpvp.module.hud;

import io.github.brimerel.casualpvp.config.ProfileManager;
import io.github.brimerel.casualpvp.performance.CasualProfiler;

import java.util.EnumMap;
import java.util.Map;

public final class HudManager {
	private final ProfileManager profiles;
	private final CasualProfiler profiler;
	private final Map<HudElementId, HudElement> elements = new EnumMap<>(HudElementId.class);
	private final HudPreviewData previewData = new HudPreviewData();

	public HudManager(ProfileManager profiles, CasualProfiler profiler) {
		this.profiles = profiles;
		this.profiler = profiler;
		// Each id is registered once; registering another element with the same id would replace
		// the earlier one in the EnumMap.
		register(new ArmorHudElement());
		register(new ShieldCooldownHudElement());
		register(new ItemCooldownHudElement());
		register(new ConsumableProgressHudElement());
		register(new TotemPopHudElement());
		register(new PingHudElement());
		register(new AttackCooldownCrosshairElement());
		register(new ProfileStatusHudElement());
		register(new FpsPerformanceHudElement());
	}

	private void register(HudElement element) {
		elements.put(element.id(), element);
	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers affect the registry.
	 */
	public Map<HudElementId, HudElement> elements() {
		return elements;
	}

	/**
	 * Looked up on each call, so switching profiles changes what is rendered without notifying
	 * this class.
	 */
	public HudLayout activeLayout() {
		return profiles.active().hudLayout;
	}

	public HudPreviewData previewData() {
		return previewData;
	}

	/**
	 * The defaults leave every element disabled, so nothing renders after a reset until elements
	 * are enabled again.
	 */
	public void resetLayout() {
		profiles.active().hudLayout = HudLayout.defaults();
	}
}
