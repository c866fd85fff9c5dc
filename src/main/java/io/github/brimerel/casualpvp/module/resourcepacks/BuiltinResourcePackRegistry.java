/*
 * Lists the display names of the three resource packs that ship built in.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.util.List;

public final class BuiltinResourcePackRegistry {
    public List<String> builtins() { return List.of("CasualPvP Low Fire", "CasualPvP Low Shield", "CasualPvP Small Utilities"); }
}
