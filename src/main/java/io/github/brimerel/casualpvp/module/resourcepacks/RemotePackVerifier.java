/*
 * Checks a downloaded pack file in two independent steps. verifyHash streams the file through a
 * digest and compares the result with the expected hex value. validateZip checks the file's size
 * and that it opens as a zip with a root pack.mcmeta. Each check reports failure by throwing an
 * IOException.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Checks a downloaded pack before it is installed.
 */
public final class RemotePackVerifier {
    /**
     * Checks sha512 when the entry has it, else sha1, else nothing.
     */
    public void verifyHash(Path file, Map<String, String> hashes) throws IOException {
        // With both keys present sha512 wins; a map holding only other keys, such as "md5",
        // returns without checking.
        String algorithm = hashes.containsKey("sha512") ? "sha512" : hashes.containsKey("sha1") ? "sha1" : null;
        if (algorithm == null) return;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm.equals("sha512") ? "SHA-512" : "SHA-1");
        } catch (NoSuchAlgorithmException exception) {
            throw new IOException(algorithm + " is not available", exception);
        }
        try (InputStream in = new DigestInputStream(Files.newInputStream(file), digest)) {
            // Reading to the end feeds every byte through the digest; the bytes themselves are
            // discarded.
            in.transferTo(OutputStream.nullOutputStream());
        }
        // The comparison ignores case, so expected upper-case hex also matches; a key mapped to
        // null never matches and throws.
        if (!HexFormat.of().formatHex(digest.digest()).equalsIgnoreCase(hashes.get(algorithm))) {
            throw new IOException(algorithm + " hash mismatch for " + file.getFileName());
        }
    }

    /**
     * A pack is a readable zip of at most maxBytes with pack.mcmeta at its root.
     */
    public void validateZip(Path file, long maxBytes) throws IOException {
        // Size is checked first, so an oversized file is never opened as a zip.
        if (Files.size(file) > maxBytes) throw new IOException("Resource pack is larger than " + maxBytes + " bytes");
        try (ZipFile zip = new ZipFile(file.toFile())) {
            if (zip.getEntry("pack.mcmeta") == null) throw new IOException("Resource pack has no pack.mcmeta at its root");
        } catch (ZipException exception) {
            throw new IOException("Resource pack is not a readable zip", exception);
        }
    }
}
