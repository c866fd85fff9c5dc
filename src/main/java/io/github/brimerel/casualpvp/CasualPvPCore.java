/*
 * Owns the mod's shared services and modules, wiring each to the platform adapter and to the
 * profile manager and opt-out registry they share. The constructor only builds objects; init must
 * run afterwards to load profiles, push the active profile's switches into the optimizer modules,
 * then load the opt-out registry and the pack registry. syncActiveProfileModules must be called
 * again whenever the active profile or its flags change. onDisconnect drops per-world and
 * per-session state and writes out unsaved profiles.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.config.Profile;
import io.github.brimerel.casualpvp.config.ProfileManager;
import io.github.brimerel.casualpvp.module.consumable.ConsumableOptimizerModule;
import io.github.brimerel.casualpvp.module.crystal.CrystalOptimizerModule;
import io.github.brimerel.casualpvp.module.hud.HudManager;
import io.github.brimerel.casualpvp.module.resourcepacks.ResourcePackManagerModule;
import io.github.brimerel.casualpvp.module.shield.ShieldStatusModule;
import io.github.brimerel.casualpvp.network.ServerOptOutRegistry;
import io.github.brimerel.casualpvp.performance.CasualProfiler;
import io.github.brimerel.casualpvp.platform.CasualPlatform;

public final class CasualPvPCore {
    public static final String MOD_ID = "casualpvp";
    public static final String MOD_NAME = "CasualPvP";
    public static final String AUTHOR = "casual-author";

    private final CasualPlatform platform;
    private final ProfileManager profileManager;
    private final ServerOptOutRegistry optOutRegistry;
    private final CasualProfiler profiler;
    private final CrystalOptimizerModule crystalOptimizer;
    private final ConsumableOptimizerModule consumableOptimizer;
    private final ShieldStatusModule shieldStatus;
    private final HudManager hudManager;
    private final ResourcePackManagerModule resourcePackManager;

    public CasualPvPCore(CasualPlatform platform) {
        this.platform = platform;
        this.profileManager = new ProfileManager(platform.configDir());
        this.optOutRegistry = new ServerOptOutRegistry(platform.configDir(), platform);
        this.profiler = new CasualProfiler();
        this.crystalOptimizer = new CrystalOptimizerModule(platform, optOutRegistry);
        this.consumableOptimizer = new ConsumableOptimizerModule(platform, optOutRegistry);
        this.shieldStatus = new ShieldStatusModule();
        this.hudManager = new HudManager(profileManager, profiler);
        this.resourcePackManager = new ResourcePackManagerModule(platform, profileManager);
    }

    public void init() {
        profileManager.load();
        // Runs after load so the modules see the persisted active profile rather than defaults.
        syncActiveProfileModules();
        optOutRegistry.load();
        resourcePackManager.loadRegistry();
    }

    /**
     * Each optimizer is enabled only when its profile flag is on and visual-only mode is off; for
     * example crystalOptimizer=true with visualOnlyMode=true leaves the crystal optimizer
     * disabled.
     */
    public void syncActiveProfileModules() {
        Profile profile = profileManager.active();
        crystalOptimizer.setEnabled(profile.crystalOptimizer && !profile.visualOnlyMode);
        consumableOptimizer.setEnabled(profile.consumableOptimizer && !profile.visualOnlyMode);
    }

    /**
     * Clears world and session state from the crystal, consumable and opt-out components, then
     * saves only the profiles the manager marks dirty.
     */
    public void onDisconnect() {
        crystalOptimizer.clearWorldCaches();
        consumableOptimizer.clearSession();
        optOutRegistry.clearSession();
        profileManager.saveDirty();
    }

    public CasualPlatform platform() { return platform; }
    public ProfileManager profiles() { return profileManager; }
    public ServerOptOutRegistry optOutRegistry() { return optOutRegistry; }
    public CasualProfiler profiler() { return profiler; }
    public CrystalOptimizerModule crystalOptimizer() { return crystalOptimizer; }
    public ConsumableOptimizerModule consumableOptimizer() { return consumableOptimizer; }
    public ShieldStatusModule shieldStatus() { return shieldStatus; }
    public HudManager hud() { return hudManager; }
    public ResourcePackManagerModule packs() { return resourcePackManager; }
}
