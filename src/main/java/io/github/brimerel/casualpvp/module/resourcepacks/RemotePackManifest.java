/*
 * Defines the serialized shape of the remote pack registry: a format tag and version, then a list
 * of entries. Each entry holds source ids, the download file, its hashes, license and install
 * paths.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RemotePackManifest {
    public String format = "casualpvp-resourcepack-registry";
    public int formatVersion = 1;
    public List<Entry> packs = new ArrayList<>();

    /**
     * Filled by the Modrinth client or the direct-URL builder, then completed by the installer
     * with the local path and timestamps.
     */
    public static final class Entry {
        public String localId;
        public boolean enabled;
        public String source; // modrinth, direct_url
        public String projectId, slug, title;
        public List<String> authors = new ArrayList<>();
        public String versionId, versionNumber;
        public List<String> minecraftVersions = new ArrayList<>();
        public String downloadUrl, sourcePageUrl, filename;
        public String localPath;
        /**
         * Keyed by algorithm name such as sha1 or sha512.
         */
        public Map<String,String> hashes = new HashMap<>();
        public long fileSize;
        public RemotePackCredits license = new RemotePackCredits();
        public String downloadedAt, lastCheckedAt;
        public int priority = 50;
        /**
         * Unless set, entries are not redistributable and do need credits.
         */
        public boolean redistributable, creditsRequired = true;
    }
}
