/*
 * Checks a downloaded temporary file and moves it into the CasualPvP subfolder of the resource
 * pack directory, then records where and when it landed on the entry it was given. Both the hash
 * and the zip checks run before anything is moved.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;

public final class RemotePackInstaller {
    private final RemotePackVerifier verifier = new RemotePackVerifier();

    public RemotePackManifest.Entry install(Path downloadedTemp, Path resourcePackDir, RemotePackManifest.Entry entry) throws IOException {
        verifier.verifyHash(downloadedTemp, entry.hashes);
        // The 128L*1024*1024 limit is 134,217,728 bytes, which is 128 MiB.
        verifier.validateZip(downloadedTemp, 128L*1024*1024);
        Path casualDir = resourcePackDir.resolve("CasualPvP");
        Files.createDirectories(casualDir);
        Path finalFile = casualDir.resolve(entry.filename);
        Path normalizedDir = casualDir.normalize();
        Path normalizedFile = finalFile.normalize();
        // Stops a filename containing ".." from placing the pack outside the CasualPvP folder.
        if (!normalizedFile.startsWith(normalizedDir) || normalizedFile.equals(normalizedDir)) {
            throw new IOException("Invalid resource pack filename: " + entry.filename);
        }
        Files.move(downloadedTemp, finalFile, StandardCopyOption.REPLACE_EXISTING);
        // Stored relative to the resource pack directory with forward slashes, for example
        // CasualPvP/pack.zip, whatever the operating system's separator.
        entry.localPath = resourcePackDir.relativize(finalFile).toString().replace('\\', '/');
        // Both timestamps get the same ISO-8601 instant at install time.
        entry.downloadedAt = Instant.now().toString();
        entry.lastCheckedAt = entry.downloadedAt;
        return entry;
    }
}
