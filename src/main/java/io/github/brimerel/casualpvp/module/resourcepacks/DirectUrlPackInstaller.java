package io.github.brimerel.casualpvp.module.resourcepacks;

/** Builds a registry entry for a pack downloaded from an arbitrary URL; its license is unknown. */
public final class DirectUrlPackInstaller {
    /**
     * Credits stay required because the license is unknown.
     */
    public RemotePackManifest.Entry entry(String url, String filename) {
        RemotePackManifest.Entry e = new RemotePackManifest.Entry();
        e.source = "direct_url"; e.downloadUrl = url; e.filename = filename; e.title = filename;
        // The id depends only on the URL hash, so the same URL always maps to the same id and
        // distinct URLs can collide.
        e.localId = "direct_" + Integer.toHexString(url.hashCode());
        e.license.id = "unknown"; e.license.name = "Unknown license";
        e.creditsRequired = true; return e;
    }
}
