package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.screen.CasualPvPMainScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class ClientHooks {
	private static final String HUD_WIRING_MARKER = "Hud";

	private ClientHooks() {}

	public static void register(CasualPvPCore core) {
		class_304 key = KeyBindingHelper.registerKeyBinding(new class_304("key.casualpvp.open_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_CONTROL, "key.categories.casualpvp"));
		// Single-element array so the tick lambda can flip the flag; the menu key is forced to
		// right control once, on the first client tick.
		boolean[] keyForced = {false};

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (!keyForced[0]) {
				forceMenuKey(client, key);
				keyForced[0] = true;
			}
			while (key.method_1436()) client.method_1507(new CasualPvPMainScreen(client.field_1755));
		});

		// Registers "/casualpvp menu", which opens the main screen, and "/casualpvp profile list",
		// which prints profile names joined by ", ".
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommandManager.literal("casualpvp")
			.then(ClientCommandManager.literal("menu").executes(ctx -> { class_310.method_1551().method_1507(new CasualPvPMainScreen(class_310.method_1551().field_1755)); return 1; }))
			.then(ClientCommandManager.literal("profile").then(ClientCommandManager.literal("list").executes(ctx -> {
				((FabricClientCommandSource) ctx.getSource()).sendFeedback(class_2561.method_43470("CasualPvP profiles: " + String.join(", ", core.profiles().profiles().stream().map(p -> p.name).toList())));
				// Returns 1 to report one successful execution to the dispatcher.
				return 1;
			})))));
	}

	// Binds the menu key to right control, refreshes the key lookup and writes the options file.
	private static void forceMenuKey(class_310 client, class_304 key) {
		// Overwrites any user rebinding each session; the lookup refresh and the options write
		// below make the new key take effect and persist.
		key.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_RIGHT_CONTROL));
		class_304.method_1426();
		client.field_1690.method_1640();
	}
}
