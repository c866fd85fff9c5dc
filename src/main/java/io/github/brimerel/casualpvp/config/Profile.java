/*
 * Holds one settings profile as public fields that Gson reads and writes directly, with the
 * defaults a new or partly filled profile starts from. builtin seeds feature flags from a preset
 * id, and validate restores missing values and makes attachedPackIds agree with the three pack
 * booleans through syncBuiltinPackIds and setAttachedBuiltinPack.
 */
package io.github.brimerel.casualpvp.config;

import io.github.brimerel.casualpvp.module.hud.HudLayout;
import io.github.brimerel.casualpvp.module.shield.ShieldStatusSettings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class Profile {
    public int formatVersion = 1;
    public String id;
    public String name;
    public String description;
    public String author = "profile_author";
    public List<String> tags = new ArrayList<>();
    /**
     * Set to the creation instant as ISO-8601 text; Gson builds objects with the no-argument
     * constructor, so a loaded file without this key keeps the load time.
     */
    public String lastModified = Instant.now().toString();
    public boolean locked;
    public boolean crystalOptimizer;
    public boolean consumableOptimizer;
    public boolean visualOnlyMode;
    public boolean safeUnknownServers = true;
    public ShieldStatusSettings shieldStatus = new ShieldStatusSettings();
    public HudLayout hudLayout = HudLayout.defaults();
    public boolean lowFirePack;
    public boolean lowShieldPack;
    public boolean smallUtilitiesPack;
    public List<String> attachedPackIds = new ArrayList<>();

    /**
     * Flags depend only on the id: crystal_pvp and smp_qol get their optimizer and all three
     * packs, practice_debug both optimizers and all packs, vanilla_friendly and streamer_clean
     * visual-only mode, and any other id only the field defaults. attachedPackIds stays empty
     * until validate runs.
     */
    public static Profile builtin(String id, String name, String description, String... tags) {
        Profile profile = new Profile();
        profile.id = id;
        profile.name = name;
        profile.description = description;
        profile.tags.addAll(List.of(tags));
        if (id.equals("crystal_pvp")) profile.crystalOptimizer = true;
        if (id.equals("smp_qol")) profile.consumableOptimizer = true;
        if (id.equals("vanilla_friendly") || id.equals("streamer_clean")) profile.visualOnlyMode = true;
        if (id.equals("smp_qol") || id.equals("crystal_pvp") || id.equals("practice_debug")) {
            profile.lowFirePack = true;
        }
        if (id.equals("smp_qol") || id.equals("crystal_pvp") || id.equals("practice_debug")) {
            profile.lowShieldPack = true;
        }
        if (id.equals("smp_qol") || id.equals("crystal_pvp") || id.equals("practice_debug")) {
            profile.smallUtilitiesPack = true;
        }
        if (id.equals("practice_debug")) {
            profile.crystalOptimizer = true;
            profile.consumableOptimizer = true;
        }
        return profile;
    }

    /**
     * Returns this so calls chain. The pack booleans decide the list, so a loaded attachedPackIds
     * that disagrees with them is rewritten, and the booleans themselves are not changed.
     */
    public Profile validate() {
        if (id == null || id.isBlank()) id = "profile";
        if (name == null || name.isBlank()) name = id;
        if (description == null) description = "";
        if (author == null || author.isBlank()) author = "profile_author";
        if (tags == null) tags = new ArrayList<>();
        if (shieldStatus == null) shieldStatus = new ShieldStatusSettings();
        if (hudLayout == null) hudLayout = HudLayout.defaults();
        if (attachedPackIds == null) attachedPackIds = new ArrayList<>();
        syncBuiltinPackIds();
        return this;
    }

    public void syncBuiltinPackIds() {
        setAttachedBuiltinPack("casualpvp_low_fire", lowFirePack);
        setAttachedBuiltinPack("casualpvp_low_shield", lowShieldPack);
        setAttachedBuiltinPack("casualpvp_small_utils", smallUtilitiesPack);
    }

    /**
     * Removes every copy of id, then appends one if enabled, so it appears at most once and moves
     * to the end; [a, p, p] with p enabled becomes [a, p]. Other ids are untouched.
     */
    public void setAttachedBuiltinPack(String id, boolean enabled) {
        if (attachedPackIds == null) attachedPackIds = new ArrayList<>();
        attachedPackIds.removeIf(id::equals);
        if (enabled) attachedPackIds.add(id);
    }
}
