/*
 * Shows the mod's settings screen: a centred panel with a sidebar of tab buttons, a search box,
 * footer buttons and controls for the chosen tab, all bound to the active profile. Each call to
 * init clears and rebuilds every widget from the current profile state, so button handlers change
 * state and then call init again to refresh their labels. Toggles and cycles write straight into
 * the active Profile object, save all profiles through the core's profile store and set the dirty
 * flag. extractRenderState repeats init's layout math to draw panels and tab text behind the
 * widgets.
 */
package io.github.brimerel.casualpvp.screen;

import io.github.brimerel.casualpvp.CasualPvPClient;
import io.github.brimerel.casualpvp.CasualPvPCore;
import io.github.brimerel.casualpvp.config.Profile;
import io.github.brimerel.casualpvp.module.shield.ShieldStatusSettings;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CasualPvPMainScreen extends Screen {
	protected final Screen parent;
	protected final CasualPvPCore core;
	protected EditBox search;
	/**
	 * Fields outlive init, which clears only widgets, so the chosen tab, status and dirty flag
	 * survive each rebuild.
	 */
	protected Tab tab = Tab.HOME;
	/**
	 * Drawn above the footer only while not blank; export, copy, pack and save actions set it.
	 */
	protected String status = "";
	/**
	 * Set by any edit and cleared only by save; while true, the footer shows "Unsaved changes".
	 */
	protected boolean dirty;

	public CasualPvPMainScreen(Screen parent) {
		super(Component.literal("CasualPvP"));
		this.parent = parent;
		// The core comes from the client's static CORE field, read once when the screen is built.
		this.core = CasualPvPClient.CORE;
	}

	@Override
	protected void init() {
		// Button handlers call init again, so without this each rebuild would stack duplicate
		// widgets on top of the old ones.
		clearWidgets();
		int sidebar = 164;
		// Example: with a width of 400, panelW = min(368, 820) = 368, panelX = max(8, 16) = 16,
		// contentX = 16 + 164 + 12 = 192 and contentW = 368 - 188 = 180; from a width of 852
		// upward the panel stays at 820.
		int panelW = Math.min(this.width - 32, 820);
		int panelX = Math.max(8, (this.width - panelW) / 2);
		int contentX = panelX + sidebar + 12;
		int contentW = panelW - sidebar - 24;

		// The search box is created anew on every rebuild.
		search = new EditBox(this.font, contentX, 12, contentW, 20, Component.literal("Search"));
		search.setHint(Component.literal("Search settings..."));
		addRenderableWidget(search);

		int y = 42;
		// One sidebar button per Tab constant, in declaration order, 24 px apart from y = 42, so
		// the tenth sits at 258; clicking sets the tab and rebuilds.
		for (Tab value : Tab.values()) {
			addRenderableWidget(Button.builder(Component.literal(value.label), button -> { tab = value; init(); })
				.bounds(panelX + 10, y, sidebar - 20, 20).build());
			y += 24;
		}

		int by = this.height - 28;
		// Apply and Save both run save().
		addRenderableWidget(Button.builder(Component.literal("Apply"), b -> save()).bounds(contentX, by, 60, 20).build());
		addRenderableWidget(Button.builder(Component.literal("Save"), b -> save()).bounds(contentX + 66, by, 60, 20).build());
		addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose()).bounds(contentX + 132, by, 70, 20).build());
		addRenderableWidget(Button.builder(Component.literal("Reset"), b -> resetTab()).bounds(contentX + 208, by, 70, 20).build());

		addTabControls(contentX, 46, contentW);
	}

	protected void addTabControls(int x, int y, int w) {
		// The lambdas below close over this Profile object, so after a profile is applied, the
		// rebuild binds new controls to the new active profile.
		Profile profile = core.profiles().active();
		if (tab == Tab.HOME) {
			addModuleToggles(profile, x, y + 98, w);
		} else if (tab == Tab.PROFILES) {
			int yy = y + 34;
			for (Profile p : core.profiles().profiles()) {
				// After the profile is applied by id, the rebuild refreshes every label from the
				// newly active profile.
				addRenderableWidget(Button.builder(Component.literal("Apply " + p.name), b -> { core.profiles().apply(p.id); dirty = true; init(); })
					.bounds(x, yy, Math.min(240, w), 20).build());
				yy += 24;
			}
			addRenderableWidget(Button.builder(Component.literal("Export active"), b -> { core.profiles().exportJson(core.profiles().active()); status = "Exported profile JSON."; })
				.bounds(x + 260, y + 34, 120, 20).build());
			addRenderableWidget(Button.builder(Component.literal("Copy CPVP1"), b -> { minecraft.keyboardHandler.setClipboard(core.profiles().exportShareCode(core.profiles().active())); status = "Copied share code."; })
				.bounds(x + 386, y + 34, 110, 20).build());
			addRenderableWidget(Button.builder(Component.literal("Paste CPVP1"), b -> {
				Profile imported = core.profiles().importShareCode(minecraft.keyboardHandler.getClipboard());
				// The id is replaced with one built from the current time, so pastes made in
				// different milliseconds get distinct ids. The profile is appended to the live
				// list and written out by the next saveAll.
				imported.id = "imported_" + System.currentTimeMillis();
				core.profiles().profiles().add(imported);
				dirty = true;
				init();
			}).bounds(x + 502, y + 34, 110, 20).build());
		} else if (tab == Tab.PVP) {
			// Only these optimizer and visual-only toggles pass true, which makes addToggle call
			// syncActiveProfileModules after flipping the value.
			addToggle(x, y + 34, 220, "Crystal Optimizer", () -> profile.crystalOptimizer, v -> profile.crystalOptimizer = v, true);
			addToggle(x, y + 60, 220, "Consumable Optimizer", () -> profile.consumableOptimizer, v -> profile.consumableOptimizer = v, true);
			addToggle(x, y + 86, 220, "Visual-only Mode", () -> profile.visualOnlyMode, v -> profile.visualOnlyMode = v, true);
		} else if (tab == Tab.SHIELD) {
			ShieldStatusSettings settings = profile.shieldStatus;
			addToggle(x, y + 34, 220, "Shield Status", () -> settings.enabled, v -> settings.enabled = v, false);
			addToggle(x, y + 60, 220, "First Person", () -> settings.showInFirstPerson, v -> settings.showInFirstPerson = v, false);
			addToggle(x, y + 86, 220, "Third Person", () -> settings.showInThirdPerson, v -> settings.showInThirdPerson = v, false);
			addToggle(x, y + 112, 220, "Inventory", () -> settings.showInInventory, v -> settings.showInInventory = v, false);
			addToggle(x + 240, y + 34, 220, "Interpolate", () -> settings.interpolate, v -> settings.interpolate = v, false);
			addToggle(x + 240, y + 60, 220, "Debug Cooldown", () -> settings.debugCooldown, v -> settings.debugCooldown = v, false);
			// Each click advances to the next preset; for example, 0.75 becomes 0.85 and 1.0 wraps
			// to 0.25. The label is built before the click, from the current value.
			addCycle(x + 240, y + 86, 220, "Opacity", percent(settings.opacity), () -> settings.opacity = nextFloat(settings.opacity, new float[]{0.25F, 0.50F, 0.75F, 0.85F, 1.0F}));
			addCycle(x + 240, y + 112, 220, "Almost Ready", percent(settings.almostReadyThreshold), () -> settings.almostReadyThreshold = nextFloat(settings.almostReadyThreshold, new float[]{0.5F, 0.65F, 0.75F, 0.9F}));
		} else if (tab == Tab.VISUALS) {
			addToggle(x, y + 34, 220, "Visual-only Mode", () -> profile.visualOnlyMode, v -> profile.visualOnlyMode = v, true);
			// Pack toggles go through setBuiltinPack, so the profile flag, the attached-pack
			// record and the live pack state change together.
			addToggle(x + 240, y + 34, 220, "Low Fire", () -> profile.lowFirePack, v -> setBuiltinPack(profile, "casualpvp_low_fire", v), false);
			addToggle(x + 240, y + 60, 220, "Low Shield", () -> profile.lowShieldPack, v -> setBuiltinPack(profile, "casualpvp_low_shield", v), false);
			addToggle(x + 240, y + 86, 220, "Small Utilities", () -> profile.smallUtilitiesPack, v -> setBuiltinPack(profile, "casualpvp_small_utils", v), false);
		} else if (tab == Tab.SAFETY) {
			addToggle(x, y + 34, 260, "Safe Unknown Servers", () -> profile.safeUnknownServers, v -> profile.safeUnknownServers = v, false);
		}
	}

	/**
	 * A two-column grid, with columns 230 px apart and rows 26 px apart, offering the same flags
	 * as the other tabs.
	 */
	protected void addModuleToggles(Profile profile, int x, int y, int w) {
		int left = x, right = x + 230;
		addToggle(left, y, 220, "Crystal Optimizer", () -> profile.crystalOptimizer, v -> profile.crystalOptimizer = v, true);
		addToggle(right, y, 220, "Consumable Optimizer", () -> profile.consumableOptimizer, v -> profile.consumableOptimizer = v, true);
		addToggle(left, y + 26, 220, "Shield Status", () -> profile.shieldStatus.enabled, v -> profile.shieldStatus.enabled = v, false);
		addToggle(right, y + 26, 220, "Visual-only Mode", () -> profile.visualOnlyMode, v -> profile.visualOnlyMode = v, true);
		addToggle(left, y + 52, 220, "Safe Unknown Servers", () -> profile.safeUnknownServers, v -> profile.safeUnknownServers = v, false);
		addToggle(right, y + 52, 220, "Low Fire", () -> profile.lowFirePack, v -> setBuiltinPack(profile, "casualpvp_low_fire", v), false);
		addToggle(left, y + 78, 220, "Low Shield", () -> profile.lowShieldPack, v -> setBuiltinPack(profile, "casualpvp_low_shield", v), false);
		addToggle(right, y + 78, 220, "Small Utilities", () -> profile.smallUtilitiesPack, v -> setBuiltinPack(profile, "casualpvp_small_utils", v), false);
	}

	/**
	 * The label reads getter once, when the button is built. A click flips the value through
	 * getter and setter, saves all profiles and rebuilds, which is how the label shows the new
	 * state.
	 */
	protected void addToggle(int x, int y, int w, String label, Supplier<Boolean> getter, Consumer<Boolean> setter, boolean syncModules) {
		addRenderableWidget(Button.builder(Component.literal(label + ": " + onOff(getter.get())), b -> {
			setter.accept(!getter.get());
			if (syncModules) core.syncActiveProfileModules();
			dirty = true;
			core.profiles().saveAll();
			init();
		}).bounds(x, y, w, 20).build());
	}

	/**
	 * value is preformatted by the caller; action advances the setting, then the same
	 * save-and-rebuild as addToggle follows.
	 */
	protected void addCycle(int x, int y, int w, String label, String value, Runnable action) {
		addRenderableWidget(Button.builder(Component.literal(label + ": " + value), b -> { action.run(); dirty = true; core.profiles().saveAll(); init(); })
			.bounds(x, y, w, 20).build());
	}

	/**
	 * An id that matches none of the three names changes no profile flag but is still passed to
	 * the profile and the platform.
	 */
	protected void setBuiltinPack(Profile profile, String id, boolean enabled) {
		if ("casualpvp_low_fire".equals(id)) profile.lowFirePack = enabled;
		if ("casualpvp_low_shield".equals(id)) profile.lowShieldPack = enabled;
		if ("casualpvp_small_utils".equals(id)) profile.smallUtilitiesPack = enabled;
		profile.setAttachedBuiltinPack(id, enabled);
		core.platform().setBuiltinResourcePackEnabled(id, enabled);
		core.profiles().saveAll();
		status = enabled ? "Enabled pack." : "Disabled pack.";
	}

	// Returns the first value above current, wrapping around to the first value.
	protected static float nextFloat(float current, float[] values) {
		for (float value : values) if (current < value - 0.001F) return value;
		return values[0];
	}

	/**
	 * Example: 0.85 gives round(85.0) = 85, shown as "85%".
	 */
	protected static String percent(float value) { return Math.round(value * 100F) + "%"; }

	protected void save() { core.profiles().saveAll(); dirty = false; status = "Saved."; }

	protected void resetTab() { dirty = true; init(); }

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// The game has drawn the background already; the panels and text come next, then super
		// draws the widgets on top.
		int sidebar = 164;
		// These layout values must stay equal to those in init, or the panels drawn here will not
		// line up with the widgets.
		int panelW = Math.min(this.width - 32, 820);
		int panelX = Math.max(8, (this.width - panelW) / 2);
		int contentX = panelX + sidebar + 12;
		// The main panel's colour has alpha 0xDD, so it is partly see-through, while the sidebar's
		// alpha is 0xFF, so it is opaque.
		context.fill(panelX, 0, panelX + panelW, this.height, 0xDD0D121A);
		context.fill(panelX, 0, panelX + sidebar, this.height, 0xFF151A22);
		context.text(this.font, Component.literal("CasualPvP"), panelX + 12, 14, 0xFFEAF1FF);
		context.text(this.font, Component.literal("Profile: " + core.profiles().active().name), contentX, 38, 0xFFEAF1FF);
		context.text(this.font, Component.literal("Safety: server opt-out respected"), contentX, 52, 0xFF9FD7A8);
		renderTabText(context, contentX, 78);
		if (dirty) context.text(this.font, Component.literal("Unsaved changes"), this.width - 140, this.height - 22, 0xFFFFCC66);
		if (!status.isBlank()) context.text(this.font, Component.literal(status), contentX, this.height - 44, 0xFF9FD7A8);
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	protected void renderTabText(GuiGraphicsExtractor context, int x, int y) {
		Profile p = core.profiles().active();
		// A switch expression over the enum with no default must cover every constant, so adding a
		// Tab without a case here fails to compile.
		List<String> lines = switch (tab) {
			case HOME -> List.of("Dashboard", "Active profile: " + p.name, "One-click modules and texture packs", "Crystal: " + onOff(p.crystalOptimizer), "Consumable: " + onOff(p.consumableOptimizer), "Shield: " + onOff(p.shieldStatus.enabled), "Low Fire: " + onOff(p.lowFirePack), "Low Shield: " + onOff(p.lowShieldPack));
			case PROFILES -> List.of("Profiles", "Apply/export/share profiles here.", "Profile count: " + core.profiles().profiles().size());
			case PVP -> List.of("PvP Optimizers", "Crystal removes attacked EndCrystals client-side only.", "Consumables finish local animation at vanilla duration.");
			case SHIELD -> List.of("Shield / Item Status", "Every control here writes to active profile shieldStatus.", "Opacity: " + percent(p.shieldStatus.opacity), "Almost-ready threshold: " + percent(p.shieldStatus.almostReadyThreshold));
			case VISUALS -> List.of("Visuals", "Visual-only settings do not alter reach, hitboxes, or attack behavior.", "Low Fire: " + onOff(p.lowFirePack), "Low Shield: " + onOff(p.lowShieldPack), "Small Utilities: " + onOff(p.smallUtilitiesPack));
			case VIEWMODEL -> List.of("Viewmodel", "Visual only. No server interaction changes.");
			case SAFETY -> List.of("Server Safety", "Server opt-out always overrides user settings.");
			case KEYBINDS -> List.of("Keybinds", "Open CasualPvP Menu keybind is registered in controls.");
			case ADVANCED -> List.of("Advanced", "Debug off by default.");
			case ABOUT -> List.of("CasualPvP", "Author: pvpdev", "Version: " + core.platform().modVersion(), "License: Apache-2.0", "Credit: CasualPvP by pvpdev");
		};
		int yy = y;
		// Lines are drawn 16 px apart; the eight Home lines run from y = 78 to y = 190.
		for (String line : lines) { context.text(this.font, Component.literal(line), x, yy, 0xFFEAF1FF); yy += 16; }
	}

	/**
	 * Closing returns to the screen that was current when this one was opened.
	 */
	@Override public void onClose() { minecraft.setScreen(parent); }

	protected static String onOff(boolean value) { return value ? "ON" : "OFF"; }

	public enum Tab {
		/**
		 * Declaration order sets the order of the sidebar buttons, and each label is that button's
		 * text.
		 */
		HOME("Home"), PROFILES("Profiles"), PVP("PvP Optimizers"), SHIELD("Shield / Item Status"), VISUALS("Visuals"), VIEWMODEL("Viewmodel"), SAFETY("Server Safety"), KEYBINDS("Keybinds"), ADVANCED("Advanced"), ABOUT("About / Credits");
		final String label;
		Tab(String label) { this.label = label; }
	}
}
