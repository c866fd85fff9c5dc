/*
 * Downloads a URL to a file on a pool thread and reports the result through a CompletableFuture.
 * The latest future and the open response stream sit in volatile fields, so cancel, called from
 * another thread, can mark the future cancelled and close the stream, which ends the copy loop. A
 * failure, a non-2xx status or a cancellation each end with the target file deleted.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.function.DoubleConsumer;

/**
 * Streams one pack at a time to a file, telling the progress as bytes arrive.
 */
public final class RemotePackDownloader {
    /**
     * Connect attempts give up after 15 seconds; NORMAL follows redirects except from HTTPS to
     * HTTP.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(15)).followRedirects(HttpClient.Redirect.NORMAL).build();
    private final String userAgent;
    /**
     * Only the most recently started download is reachable here, so cancel acts on that one.
     */
    private volatile CompletableFuture<Path> current;
    private volatile InputStream body;

    public RemotePackDownloader(String modVersion) { this.userAgent = "exampledev/CasualPvP/" + modVersion; }

    /**
     * A status outside 2xx completes the future with an IOException; progress is the fraction of
     * the Content-Length received.
     */
    public CompletableFuture<Path> download(String url, Path target, DoubleConsumer progress) {
        CompletableFuture<Path> future = new CompletableFuture<>();
        current = future;
        // runAsync with no executor runs on the common ForkJoinPool, so the progress consumer is
        // called on that thread, not the caller's.
        CompletableFuture.runAsync(() -> {
            try {
                HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("User-Agent", userAgent).GET().build();
                HttpResponse<InputStream> response = client.send(request, HttpResponse.BodyHandlers.ofInputStream());
                try (InputStream in = response.body()) {
                    body = in;
                    if (response.statusCode() / 100 != 2) throw new IOException("Resource pack download failed: " + response.statusCode());
                    // Without a Content-Length header total is -1 and progress is never reported;
                    // with 1000 of 4000 bytes received it reports 0.25.
                    long total = response.headers().firstValueAsLong("Content-Length").orElse(-1);
                    if (target.getParent() != null) Files.createDirectories(target.getParent());
                    try (OutputStream out = Files.newOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        // Checking for cancellation before each read stops the copy between chunks
                        // of up to 8192 bytes.
                        for (int n; !future.isCancelled() && (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) progress.accept((double) done / total);
                        }
                    }
                }
                // A cancelled future cannot be completed, so the partial file is only removed.
                if (future.isCancelled()) Files.deleteIfExists(target);
                else future.complete(target);
            } catch (Exception exception) {
                try { Files.deleteIfExists(target); } catch (IOException ignored) { }
                // On a future that was already cancelled this has no effect, and the caller keeps
                // seeing the cancellation.
                future.completeExceptionally(exception);
            }
        });
        return future;
    }

    /**
     * Ends the download in progress: its future is cancelled and the partial file removed.
     */
    public void cancel() {
        CompletableFuture<Path> future = current;
        if (future == null || !future.cancel(true)) return;
        try {
            InputStream in = body;
            if (in != null) in.close();
        } catch (IOException ignored) {
            // the worker stops on its own once the stream is closed
        }
    }
}
