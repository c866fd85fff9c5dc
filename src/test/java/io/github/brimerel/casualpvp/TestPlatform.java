/*
 * Implements CasualPlatform for core tests over a given folder, with config in its config
 * subfolder and the current server held in a public field that tests can reassign. Chat, toasts
 * and pack toggles do nothing, and both executors run the task at once on the caller's thread.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.platform.CasualPlatform;

import java.nio.file.Path;

/** A platform for tests of the core's parts: a config folder and the server the client is on. */
public final class TestPlatform implements CasualPlatform {
    private final Path dir;
    /**
     * Mutable so that a test can change servers partway through a run, as ServerOptOutRegistryTest
     * does.
     */
    public String server = "play.example";

    public TestPlatform(Path dir) {
        this.dir = dir;
    }

    @Override public String modVersion() { return "1.0.0"; }
    @Override public String minecraftVersion() { return "26.1.2"; }
    @Override public Path gameDir() { return dir; }
    @Override public Path configDir() { return dir.resolve("config"); }
    @Override public String currentServerIdentity() { return server; }
    @Override public void sendChat(String message) { }
    @Override public void showToast(String title, String message) { }
    /**
     * Running the task inline means any scheduled work has finished before the call returns, so
     * tests never have to wait for it.
     */
    @Override public void executeOnClientThread(Runnable runnable) { runnable.run(); }
    @Override public void executeAsync(Runnable runnable) { runnable.run(); }
    @Override public void setBuiltinResourcePackEnabled(String id, boolean enabled) { }
}
