/*
 * A three-column settings menu for the active profile: navigation and save on the left, feature
 * toggles in the middle, built-in resource pack toggles on the right. Each toggle flips a field on
 * the active profile, saves all profiles and calls rebuildWidgets, which reruns init so every
 * label shows the new value. The Crystal, Consumable and Visual-only toggles also call
 * syncActiveProfileModules before saving. Pack toggles also record the pack on the profile and
 * switch it on the platform.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.config.Profile;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModernMainScreen extends Screen {
    /**
     * Screen that onClose returns to.
     */
    private final Screen parent;

    public ModernMainScreen(Screen parent) {
        super(Component.literal("CasualPvP"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Fetched once per init, and the click handlers below capture this object, so the rebuild
        // after each click is what picks up fresh values.
        Profile profile = CasualPvPClient.CORE.profiles().active();
        int groupW = 502;
        // The columns are 140, 150 and 170 wide at offsets 0, 162 and 332, so the group spans
        // exactly 502. At width 854 the group starts at (854 - 502) / 2 = 176. Below width 526 the
        // group is pinned to a 12-pixel margin and runs off the right edge instead of centring.
        int left = Math.max(12, (width - groupW) / 2);
        int mid = left + 162;
        int right = left + 332;
        int y = 42;

        addRenderableWidget(Button.builder(Component.literal("Shield Settings"), b -> minecraft.setScreen(new ModernShieldStatusScreen(this))).bounds(left, y, 140, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> CasualPvPClient.CORE.profiles().saveAll()).bounds(left, y, 140, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose()).bounds(left, y, 140, 20).build());

        y = 42;
        addRenderableWidget(Button.builder(Component.literal("Crystal: " + onOff(profile.crystalOptimizer)), b -> {
            profile.crystalOptimizer = !profile.crystalOptimizer;
            CasualPvPClient.CORE.syncActiveProfileModules();
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(mid, y, 150, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Consumable: " + onOff(profile.consumableOptimizer)), b -> {
            profile.consumableOptimizer = !profile.consumableOptimizer;
            CasualPvPClient.CORE.syncActiveProfileModules();
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(mid, y, 150, 20).build());
        y += 24;
        // This toggle and Safe Unknown only save. They do not call syncActiveProfileModules as the
        // Crystal, Consumable and Visual-only toggles do.
        addRenderableWidget(Button.builder(Component.literal("Shield Status: " + onOff(profile.shieldStatus.enabled)), b -> {
            profile.shieldStatus.enabled = !profile.shieldStatus.enabled;
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(mid, y, 150, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Visual-only: " + onOff(profile.visualOnlyMode)), b -> {
            profile.visualOnlyMode = !profile.visualOnlyMode;
            CasualPvPClient.CORE.syncActiveProfileModules();
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(mid, y, 150, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.literal("Safe Unknown: " + onOff(profile.safeUnknownServers)), b -> {
            profile.safeUnknownServers = !profile.safeUnknownServers;
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(mid, y, 150, 20).build());

        y = 42;
        // The setter lambda writes the pack's own profile field. The id is passed separately for
        // the profile's attached-pack record and for the platform call.
        packButton(right, y, "Low Fire", "casualpvp_low_fire", profile.lowFirePack, v -> profile.lowFirePack = v);
        y += 24;
        packButton(right, y, "Low Shield", "casualpvp_low_shield", profile.lowShieldPack, v -> profile.lowShieldPack = v);
        y += 24;
        packButton(right, y, "Small Utilities", "casualpvp_small_utils", profile.smallUtilitiesPack, v -> profile.smallUtilitiesPack = v);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /**
     * Builds one pack toggle whose label and next state come from the enabled value captured at
     * build time.
     */
    private void packButton(int x, int y, String label, String id, boolean enabled, BoolSetter setter) {
        addRenderableWidget(Button.builder(Component.literal(label + ": " + onOff(enabled)), b -> {
            // Using the captured value is correct only because every click ends in rebuildWidgets,
            // which recreates the button with the updated value.
            boolean next = !enabled;
            setter.set(next);
            CasualPvPClient.CORE.profiles().active().setAttachedBuiltinPack(id, next);
            CasualPvPClient.CORE.platform().setBuiltinResourcePackEnabled(id, next);
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(x, y, 170, 20).build());
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * Lets packButton write a specific boolean field of the profile without knowing which one.
     */
    private interface BoolSetter { void set(boolean value); }
}
