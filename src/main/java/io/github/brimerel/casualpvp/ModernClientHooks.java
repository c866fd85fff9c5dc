/*
 * Connects the core to client events: a menu key binding, a client command tree, the HUD render
 * hook and per-join networking setup. The tick handler forces the key's binding once, then opens
 * the main menu for each queued press. The command offers a menu shortcut and a listing of profile
 * names. On every join, opt-out handlers built once here register their listeners, and the crystal
 * handler announces the mod version.
 */
package io.github.brimerel.casualpvp;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.brimerel.casualpvp.module.consumable.ConsumableOptOutHandler;
import io.github.brimerel.casualpvp.module.crystal.CrystalOptOutHandler;
import io.github.brimerel.casualpvp.screen.CasualPvPMainScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class ModernClientHooks {
    private ModernClientHooks() {
    }

    public static void register(CasualPvPCore core) {
        KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.casualpvp.open_menu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT_CONTROL,
                KeyMapping.Category.MISC
        ));
        // A one-element array lets the tick lambda flip the flag, so the forced rebind happens on
        // the first tick only.
        boolean[] keyForced = {false};

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!keyForced[0]) {
                forceMenuKey(key);
                keyForced[0] = true;
            }
            // Loops to drain every queued press; each press opens a fresh main screen whose parent
            // is whatever screen is currently open.
            while (key.consumeClick()) {
                Minecraft.getInstance().setScreen(new CasualPvPMainScreen(Minecraft.getInstance().screen));
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommands.literal("casualpvp")
                .then(ClientCommands.literal("menu").executes(ctx -> {
                    Minecraft.getInstance().setScreen(new CasualPvPMainScreen(Minecraft.getInstance().screen));
                    // Returning 1 reports one success to the command dispatcher.
                    return 1;
                }))
                .then(ClientCommands.literal("profile")
                        .then(ClientCommands.literal("list").executes(ctx -> {
                            ctx.getSource().sendFeedback(Component.literal("CasualPvP profiles: " + String.join(
                                    ", ",
                                    core.profiles().profiles().stream().map(p -> p.name).toList()
                            )));
                            return 1;
                        })))));

        HudRenderHook.register(core);

        // Each join registers the opt-out listeners, then announces the version and the handshake.
        ModernClientNetworking networking = new ModernClientNetworking();
        // Both handlers are created once and reused across joins, sharing one networking instance
        // and the core's opt-out registry.
        CrystalOptOutHandler crystalOptOut = new CrystalOptOutHandler(networking, core.optOutRegistry());
        ConsumableOptOutHandler consumableOptOut = new ConsumableOptOutHandler(networking, core.optOutRegistry());
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            crystalOptOut.register();
            crystalOptOut.announceVersion(core.platform().modVersion());
            consumableOptOut.register();
        });
    }

    /**
     * Rebinds the key to right control, rebuilds the key lookup so the change takes effect
     * immediately, and saves options so it persists.
     */
    private static void forceMenuKey(KeyMapping key) {
        key.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_RIGHT_CONTROL));
        KeyMapping.resetMapping();
        Minecraft.getInstance().options.save();
    }
}
