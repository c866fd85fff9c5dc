package io.github.brimerel.casualpvp.platform;

import java.nio.file.Path;

/**
 * What the core and the modules need from the game they run in.
 */
public interface CasualPlatform {
    String modVersion();
    String minecraftVersion();
    Path gameDir();
    Path configDir();
    /**
     * The server the client is on, or "singleplayer".
     */
    String currentServerIdentity();
    void sendChat(String message);
    void showToast(String title, String message);
    void executeOnClientThread(Runnable runnable);
    void executeAsync(Runnable runnable);
    void setBuiltinResourcePackEnabled(String id, boolean enabled);
}
