/*
 * Fabric client entry point that also serves as the platform adapter the core uses for
 * directories, threading, messages and resource pack toggling. On init it registers the built-in
 * packs, then builds and initializes the shared core and stores it in a static field other client
 * code reads. Only after that does it hook client events, so the core exists before any hook can
 * fire.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.platform.CasualPlatform;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class CasualPvPClient implements ClientModInitializer, CasualPlatform {
    /**
     * Null until onInitializeClient runs; readers such as the shield overlay check for null before
     * using it.
     */
    public static CasualPvPCore CORE;
    /**
     * A single worker thread, so tasks passed to executeAsync run one at a time in submission
     * order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> new Thread(task, "CasualPvP Worker"));

    @Override
    public void onInitializeClient() {
        ModernBuiltinPackRegistrar.register();
        CORE = new CasualPvPCore(this);
        CORE.init();
        ModernClientHooks.register(CORE);
    }

    @Override public String modVersion() { return "1.0.0"; }
    @Override public String minecraftVersion() { return "26.1.2"; }
    @Override public Path gameDir() { return FabricLoader.getInstance().getGameDir(); }
    @Override public Path configDir() { return FabricLoader.getInstance().getConfigDir(); }
    /**
     * Returns the connected server entry's address, or "singleplayer" when no server entry is set.
     */
    @Override public String currentServerIdentity() { return Minecraft.getInstance().getCurrentServer() == null ? "singleplayer" : Minecraft.getInstance().getCurrentServer().ip; }
    /**
     * Chat and toast messages are written to standard output rather than shown in game.
     */
    @Override public void sendChat(String message) { System.out.println(message); }
    @Override public void showToast(String title, String message) { System.out.println(title + ": " + message); }
    @Override public void executeOnClientThread(Runnable runnable) { Minecraft.getInstance().execute(runnable); }
    @Override public void executeAsync(Runnable runnable) { worker.execute(runnable); }

    @Override
    public void setBuiltinResourcePackEnabled(String id, boolean enabled) {
        // Option edits and the reload run on the client thread. Both the plain and the
        // "fabric/"-prefixed ids are removed first, so enabling never leaves a duplicate entry and
        // disabling clears either form before options are saved and packs reloaded.
        executeOnClientThread(() -> {
            var client = Minecraft.getInstance();
            String packId = "casualpvp:" + id;
            client.options.resourcePacks.remove(packId);
            client.options.resourcePacks.remove("fabric/" + packId);
            if (enabled) client.options.resourcePacks.add(packId);
            client.options.updateResourcePacks(client.getResourcePackRepository());
            client.options.save();
            client.reloadResourcePacks();
        });
    }
}
