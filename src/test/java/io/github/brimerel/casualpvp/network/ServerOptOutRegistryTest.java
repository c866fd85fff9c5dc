/*
 * Checks that a crystal opt-out is remembered for the server that sent it, across a new registry
 * over the same folder, while a consumable opt-out lasts only for the session. The server is
 * switched by assigning TestPlatform.server.
 */
package io.github.brimerel.casualpvp.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.brimerel.casualpvp.TestPlatform;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerOptOutRegistryTest {
    @TempDir Path dir;

    @Test
    void anOptOutTurnsTheOptimizerOffAndIsRememberedForThatServerOnly() {
        TestPlatform platform = new TestPlatform(dir);
        ServerOptOutRegistry registry = new ServerOptOutRegistry(platform.configDir(), platform);
        registry.load();
        assertTrue(registry.crystalAllowed());
        registry.crystalOptOutReceived();
        assertFalse(registry.crystalAllowed());
        assertTrue(registry.consumableAllowed(), "the other optimizer stays on");

        // A second registry over the same folder acts as a restart; loading it brings back the
        // crystal opt-out.
        ServerOptOutRegistry nextStart = new ServerOptOutRegistry(platform.configDir(), platform);
        nextStart.load();
        assertFalse(nextStart.crystalAllowed(), "the server is remembered in the file");
        nextStart.clearSession();
        assertFalse(nextStart.crystalAllowed(), "clearing the session keeps the remembered server");

        // The allowed checks read the current server on every call, so reassigning it changes the
        // answers without a reload.
        platform.server = "other.example";
        assertTrue(nextStart.crystalAllowed(), "another server is still allowed");
        nextStart.consumableOptOutReceived();
        assertFalse(nextStart.consumableAllowed());
        // After clearSession the consumable opt-out no longer applies, checked here on a third
        // server.
        nextStart.clearSession();
        platform.server = "third.example";
        assertTrue(nextStart.consumableAllowed(), "a session opt-out ends with the session");
    }
}
