/*
 * Sets up the client-side entry points to the menu: a key mapping, a per-tick handler and a client
 * command. The tick handler rebinds that key to right control once, on its first run, and saves
 * the options file, so a different binding chosen by the player is replaced at each launch. After
 * that it opens the main screen for each press. The command tree adds "/casualpvp menu", which
 * opens the same screen, and "/casualpvp profile list", which prints the names of the profiles
 * held by the shared core.
 */
package io.github.brimerel.casualpvp;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.brimerel.casualpvp.screen.CasualPvPMainScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class ClientHooks {
	private ClientHooks() {}

	public static void register(CasualPvPCore core) {
		KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.casualpvp.open_menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_CONTROL, KeyMapping.Category.MISC));
		// A one-element array, because a lambda can only capture effectively final locals but the
		// flag must change after the first tick.
		boolean[] keyForced = {false};

		// consumeClick is drained in a loop, so several presses queued in one tick open several
		// screens, each with the previous screen as its parent.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (!keyForced[0]) {
				forceMenuKey(client, key);
				keyForced[0] = true;
			}
			while (key.consumeClick()) client.setScreen(new CasualPvPMainScreen(client.screen));
		});

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommands.literal("casualpvp")
			.then(ClientCommands.literal("menu").executes(ctx -> { Minecraft.getInstance().setScreen(new CasualPvPMainScreen(Minecraft.getInstance().screen)); return 1; }))
			.then(ClientCommands.literal("profile").then(ClientCommands.literal("list").executes(ctx -> {
				// Names are joined with ", "; an empty profile list prints only the prefix.
				ctx.getSource().sendFeedback(Component.literal("CasualPvP profiles: " + String.join(", ", core.profiles().profiles().stream().map(p -> p.name).toList())));
				// Brigadier treats the returned 1 as a success count.
				return 1;
			})))));
	}

	// Binds the menu key to right control, refreshes the key lookup and writes the options file.
	private static void forceMenuKey(Minecraft client, KeyMapping key) {
		key.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_RIGHT_CONTROL));
		KeyMapping.resetMapping();
		client.options.save();
	}
}
