/*
 * Runs the download, verify-and-move and registry-add steps of one pack install as a single
 * asynchronous chain. The downloader writes to a temporary file, the installer then moves it into
 * the resource pack folder, and the result is added to the registry.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.DoubleConsumer;

public final class PackHubController {
    private final RemotePackDownloader downloader;
    private final RemotePackInstaller installer;
    private final RemoteResourcePackRegistry registry;
    private final Path resourcePackDir;
    private final Path tempDir;

    public PackHubController(RemotePackDownloader downloader, RemotePackInstaller installer, RemoteResourcePackRegistry registry, Path resourcePackDir, Path tempDir) {
        this.downloader = downloader; this.installer = installer; this.registry = registry; this.resourcePackDir = resourcePackDir; this.tempDir = tempDir;
    }

    /** Call only after the user has confirmed the install. */
    public CompletableFuture<RemotePackManifest.Entry> installAfterUserConfirmed(RemotePackManifest.Entry entry, DoubleConsumer progress) {
        Path temp = tempDir.resolve(entry.filename + ".download");
        // Rejects filenames that climb out of tempDir with "..", such as "../x.zip", before any
        // network request starts.
        if (!temp.normalize().startsWith(tempDir.normalize()) || temp.normalize().equals(tempDir.normalize())) {
            return CompletableFuture.failedFuture(new IllegalArgumentException("Invalid resource pack filename: " + entry.filename));
        }
        // A failing install is wrapped unchecked, so the returned future completes exceptionally
        // and nothing is added to the registry.
        return downloader.download(entry.downloadUrl, temp, progress).thenApply(path -> {
            try { RemotePackManifest.Entry installed = installer.install(path, resourcePackDir, entry); registry.add(installed); return installed; }
            catch (Exception e) { throw new RuntimeException(e); }
        });
    }
    public void cancelDownload() { downloader.cancel(); }
}
