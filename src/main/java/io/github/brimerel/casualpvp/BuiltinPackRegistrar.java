/*
 * Registers three resource packs that ship inside the mod's own jar as built-in packs under the
 * casualpvp namespace, each with a readable display name. If the mod container is not found,
 * nothing is registered. The pack ids must match the ids the main screen passes to setBuiltinPack.
 */
package io.github.brimerel.casualpvp;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class BuiltinPackRegistrar {
	private BuiltinPackRegistrar() {}

	public static void register() {
		FabricLoader.getInstance().getModContainer("casualpvp").ifPresent(container -> {
			register(container, "casualpvp_low_fire", "CasualPvP Low Fire");
			register(container, "casualpvp_low_shield", "CasualPvP Low Shield");
			register(container, "casualpvp_small_utils", "CasualPvP Small Utilities");
		});
	}

	/**
	 * NORMAL activation lists the pack in the game's pack screen but leaves turning it on to the
	 * player or to code.
	 */
	private static void register(ModContainer container, String id, String name) {
		ResourceManagerHelper.registerBuiltinResourcePack(Identifier.fromNamespaceAndPath("casualpvp", id), container, Component.literal(name), ResourcePackActivationType.NORMAL);
	}
}
