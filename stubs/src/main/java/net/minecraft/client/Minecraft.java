// Stand-in for Minecraft 26.1.2's Minecraft client: screens, options, tasks and the world the
// stand-in game (standin.StandInGame) drives. Nothing is rendered.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft instance;
    public final Options options;
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    private final PackRepository resourcePackRepository;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(File gameDirectory, PackRepository resourcePackRepository) {
        instance = this;
        this.resourcePackRepository = resourcePackRepository;
        this.options = new Options(this, gameDirectory);
        options.updateResourcePacks(resourcePackRepository);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * The task is always queued until the next tick() here; Minecraft runs it at once when called
     * on its own thread outside a task.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * A null screen stays null here; Minecraft opens the title screen instead when no world is
     * loaded.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public ServerData getCurrentServer() {
        ClientPacketListener connection = getConnection();
        return connection == null ? null : connection.getServerData();
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    /**
     * Nothing is reloaded and the future is already complete, unlike Minecraft's asynchronous
     * reload.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        System.out.println("Reloading resource packs: " + resourcePackRepository.getSelectedIds());
        return CompletableFuture.completedFuture(null);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (player != null) player.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void disconnect(Screen nextScreen, boolean keepResourcePacks, boolean stopSound) {
        player = null;
        level = null;
        gameMode = null;
        setScreen(nextScreen);
    }
}
