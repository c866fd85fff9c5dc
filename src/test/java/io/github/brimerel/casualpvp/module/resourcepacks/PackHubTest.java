/*
 * Runs the resource-pack hub against a local HTTP server that is started once for the class and
 * reached through the casualpvp.modrinth.api system property. Canned JSON answers search and
 * version listings, and file paths serve a small valid zip, plain text and a slow stream for
 * cancelling. Tests go through ModrinthResourcePackClient, the PackHubController of a module built
 * by packs over a temp folder, and in one case a running Game, then check progress, exceptions and
 * the files and registry left on disk. Hashes are the SHA-1 hex of the served zip, computed by
 * sha1.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import io.github.brimerel.casualpvp.Game;
import io.github.brimerel.casualpvp.TestPlatform;
import io.github.brimerel.casualpvp.config.ProfileManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.DoubleConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The resource-pack hub against a Modrinth-like server on this machine. */
class PackHubTest {
    /**
     * A one-entry zip holding pack.mcmeta; its length and SHA-1 go into the version listing so
     * that download checks pass.
     */
    private static final byte[] PACK = zip("pack.mcmeta");
    /**
     * Shared by every test in the class; started in serve and stopped in stop.
     */
    private static HttpServer server;
    /**
     * Root URL with the system-chosen port, used to build file links in the listings and in entry.
     */
    private static String base;
    @TempDir Path dir;

    @BeforeAll
    static void serve() throws IOException {
        // Port 0 lets the system pick a free port, bound to loopback only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the slow handler sleep between writes without holding up other
        // requests.
        server.setExecutor(Executors.newCachedThreadPool());
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Cleared in stop so that it does not carry over to other test classes in the same JVM.
        System.setProperty("casualpvp.modrinth.api", base + "/v2");
        // The second hit leaves out author, downloads and license, to check the defaults the
        // client fills in.
        respond("/v2/search", """
                {"hits": [
                  {"project_id": "AAA", "slug": "low-fire", "title": "Low Fire", "author": "someone", "downloads": 12, "date_modified": "2026-01-01", "license": "MIT"},
                  {"project_id": "BBB", "slug": "bare", "title": "Bare"}]}""".getBytes(StandardCharsets.UTF_8));
        // v3 is for another game version, v2 has no files and v1 matches with a file, so
        // latestVersion has to skip two entries. %1$s is the base, %2$d the zip length and %3$s
        // its SHA-1.
        respond("/v2/project/low-fire/version", ("""
                [{"id": "v3", "version_number": "3.0", "game_versions": ["26.2"], "files": [{"url": "%1$s/files/wrong.zip", "filename": "wrong.zip"}]},
                 {"id": "v2", "version_number": "2.0", "game_versions": ["26.1.2"], "files": []},
                 {"id": "v1", "version_number": "1.0", "game_versions": ["26.1.1", "26.1.2"],
                  "files": [{"url": "%1$s/files/pack.zip", "filename": "pack.zip", "size": %2$d, "hashes": {"sha1": "%3$s"}}]}]""")
                .formatted(base, PACK.length, sha1(PACK)).getBytes(StandardCharsets.UTF_8));
        // Only an incompatible version with no files, so a lookup of old finds nothing to install.
        respond("/v2/project/old/version", "[{\"id\": \"v0\", \"version_number\": \"0.1\", \"game_versions\": [\"1.21\"], \"files\": []}]".getBytes(StandardCharsets.UTF_8));
        respond("/files/pack.zip", PACK);
        respond("/files/not-a-zip", "plain text".getBytes(StandardCharsets.UTF_8));
        // Announces 1,000,000 bytes but sends 1000 bytes every 50 ms for 100 rounds, about 100,000
        // bytes over five seconds, which gives the cancel test time to see progress and a partial
        // file.
        server.createContext("/files/slow", exchange -> {
            exchange.sendResponseHeaders(200, 1_000_000);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 100; i++) {
                    out.write(new byte[1000]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException closedByTheClient) {
                // the download was cancelled
            }
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
        System.clearProperty("casualpvp.modrinth.api");
    }

    /**
     * Serves a fixed body with status 200 and its exact length. createContext matches by path
     * prefix, so this also answers any path beneath it.
     */
    private static void respond(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * A new module over the test folder with its registry loaded, and its profiles kept under the
     * config subfolder.
     */
    private ResourcePackManagerModule packs() {
        TestPlatform platform = new TestPlatform(dir);
        ResourcePackManagerModule packs = new ResourcePackManagerModule(platform, new ProfileManager(platform.configDir()));
        packs.loadRegistry();
        return packs;
    }

    /**
     * A direct-URL entry for a served file, carrying the zip's SHA-1 so a pack.zip download
     * verifies; tests that need a mismatch or no hash change it afterwards.
     */
    private static RemotePackManifest.Entry entry(String file, String filename) {
        RemotePackManifest.Entry entry = new DirectUrlPackInstaller().entry(base + "/files/" + file, filename);
        entry.hashes.put("sha1", sha1(PACK));
        return entry;
    }

    @Test
    void searchTurnsHitsIntoResults() throws Exception {
        List<ModrinthResourcePackClient.SearchResult> results = new ModrinthResourcePackClient("1.0.0").search("fire", "26.1.2", null);
        assertEquals(2, results.size());
        assertEquals("low-fire", results.get(0).slug);
        assertEquals(12, results.get(0).downloads);
        assertEquals("MIT", results.get(0).license);
        // A missing author comes back as an empty string, and missing downloads as zero.
        assertEquals("", results.get(1).author);
        assertEquals(0, results.get(1).downloads);
    }

    @Test
    void latestVersionTakesTheFirstCompatibleVersionWithAFile() throws Exception {
        ModrinthResourcePackClient modrinth = new ModrinthResourcePackClient("1.0.0");
        RemotePackManifest.Entry entry = modrinth.latestVersion("low-fire", "26.1.2");
        // v1 is chosen, and its local id is modrinth_ followed by the version id.
        assertEquals("modrinth_v1", entry.localId);
        assertEquals(base + "/files/pack.zip", entry.downloadUrl);
        assertEquals(sha1(PACK), entry.hashes.get("sha1"));
        // With no compatible version that has a file, the lookup throws IOException instead of
        // returning nothing.
        assertThrows(IOException.class, () -> modrinth.latestVersion("old", "26.1.2"));
    }

    @Test
    void aConfirmedPackInstallsThroughTheRunningGame() throws Exception {
        Game game = new Game(dir);
        // The lookup and the install both go, by method name, through objects the running game
        // holds.
        Object entry = Game.call(game.core("packs", "modrinth"), "latestVersion", "low-fire", "26.1.2");
        AtomicReference<Double> progress = new AtomicReference<>(0.0);
        CompletableFuture<?> install = (CompletableFuture<?>) Game.call(game.core("packs", "controller"),
                "installAfterUserConfirmed", entry, (DoubleConsumer) progress::set);
        install.get(10, TimeUnit.SECONDS);
        // Progress ends at exactly 1.0, and the registry records the path relative to the
        // resourcepacks folder.
        assertEquals(1.0, progress.get());
        assertTrue(Files.exists(dir.resolve("resourcepacks/CasualPvP/pack.zip")));
        String registry = game.file("config/casualpvp/resourcepacks/registry.json");
        assertTrue(registry.contains("\"localId\": \"modrinth_v1\"") && registry.contains("\"localPath\": \"CasualPvP/pack.zip\""), registry);
    }

    @Test
    void aWrongHashANonZipOrAnEscapingFilenameIsNotInstalled() throws Exception {
        PackHubController controller = packs().controller();
        RemotePackManifest.Entry wrongHash = entry("pack.zip", "a.zip");
        // The hash of an empty array cannot match the zip, so the future fails with a sha1 hash
        // mismatch.
        wrongHash.hashes.put("sha1", sha1(new byte[0]));
        Throwable failure = assertThrows(ExecutionException.class, () -> controller.installAfterUserConfirmed(wrongHash, p -> { }).get(10, TimeUnit.SECONDS)).getCause();
        assertTrue(failure.getMessage().contains("sha1 hash mismatch"), failure.toString());

        RemotePackManifest.Entry notZip = entry("not-a-zip", "b.zip");
        // With no hashes to compare, the plain text reaches the zip check and fails there.
        notZip.hashes.clear();
        failure = assertThrows(ExecutionException.class, () -> controller.installAfterUserConfirmed(notZip, p -> { }).get(10, TimeUnit.SECONDS)).getCause();
        assertTrue(failure.getMessage().contains("not a readable zip"), failure.toString());

        // A filename containing ../ fails with IllegalArgumentException. After all three failures,
        // neither the pack folder nor the registry file exists.
        failure = assertThrows(ExecutionException.class, () -> controller.installAfterUserConfirmed(entry("pack.zip", "../../escape.zip"), p -> { }).get()).getCause();
        assertInstanceOf(IllegalArgumentException.class, failure);
        assertFalse(Files.exists(dir.resolve("resourcepacks/CasualPvP")), "nothing was installed");
        assertFalse(Files.exists(dir.resolve("config/casualpvp/resourcepacks/registry.json")));
    }

    @Test
    void cancelStopsASlowDownloadAndRemovesThePartialFile() throws Exception {
        PackHubController controller = packs().controller();
        AtomicReference<Double> progress = new AtomicReference<>(0.0);
        // The download is written first under downloads/tmp, with a .download suffix.
        CompletableFuture<RemotePackManifest.Entry> install = controller.installAfterUserConfirmed(entry("slow", "slow.zip"), progress::set);
        Path partial = dir.resolve("config/casualpvp/resourcepacks/downloads/tmp/slow.zip.download");
        // Waits up to five seconds for the first progress report, so that the partial file exists
        // before the cancel.
        for (int i = 0; i < 100 && progress.get() == 0.0; i++) Thread.sleep(50);
        assertTrue(progress.get() > 0.0 && Files.exists(partial));
        controller.cancelDownload();
        // The future fails with CancellationException as its cause.
        assertInstanceOf(CancellationException.class, assertThrows(ExecutionException.class, () -> install.get(10, TimeUnit.SECONDS)).getCause());
        // The partial file can disappear only after the future has completed, so the test polls
        // for it for up to five seconds.
        for (int i = 0; i < 100 && Files.exists(partial); i++) Thread.sleep(50);
        assertFalse(Files.exists(partial));
    }

    @Test
    void directUrlEntriesAndTheBuiltinNames() {
        RemotePackManifest.Entry entry = new DirectUrlPackInstaller().entry("https://packs.example/a.zip", "a.zip");
        assertEquals("direct_url", entry.source);
        // The local id is direct_ followed by the hex of the URL string's hashCode, so the same
        // URL gets the same id.
        assertEquals("direct_" + Integer.toHexString("https://packs.example/a.zip".hashCode()), entry.localId);
        // Direct entries default to an unknown license with credits required.
        assertEquals("unknown", entry.license.id);
        assertTrue(entry.creditsRequired);
        assertEquals(List.of("CasualPvP Low Fire", "CasualPvP Low Shield", "CasualPvP Small Utilities"), new BuiltinResourcePackRegistry().builtins());
    }

    /**
     * Builds a zip with one named entry holding pack metadata. IOException is wrapped so that the
     * helper can run in a static field initializer.
     */
    private static byte[] zip(String entry) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream finishes the zip, so toByteArray afterwards returns a complete
        // archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write("{\"pack\": {\"description\": \"test\", \"min_format\": 84, \"max_format\": 84}}".getBytes(StandardCharsets.UTF_8));
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        return bytes.toByteArray();
    }

    /**
     * Lowercase hex SHA-1, the form the listing and the entries carry.
     */
    private static String sha1(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
