/*
 * Queries the Modrinth HTTP API for resource packs and turns the JSON replies into plain result
 * objects or registry entries. search returns every hit of one query filtered by Minecraft
 * version, while latestVersion picks a single downloadable file for a project. Both share one
 * HttpClient, one User-Agent header and one base address, and both throw IOException on any
 * non-2xx status.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class ModrinthResourcePackClient {
    private static final Gson GSON = new Gson();
    /**
     * One client is reused for every request; only the connection phase is capped at 15 seconds,
     * and no whole-request timeout is set.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(15)).build();
    /**
     * Sent as the User-Agent header on both requests, built from the mod version passed to the
     * constructor.
     */
    private final String userAgent;
    /**
     * The API address; the system property casualpvp.modrinth.api points it elsewhere.
     */
    private final String api = System.getProperty("casualpvp.modrinth.api", "https://api.modrinth.com/v2");

    public ModrinthResourcePackClient(String modVersion) { this.userAgent = "exampledev/CasualPvP/" + modVersion; }

    /**
     * Returns the hits in the order the API lists them; an empty hits array yields an empty list.
     */
    public List<SearchResult> search(String query, String minecraftVersion, String sort) throws IOException, InterruptedException {
        // Two separate inner arrays are ANDed by the API, so hits must be resource packs and also
        // list the given game version.
        String facets = "[[\"project_type:resourcepack\"],[\"versions:" + minecraftVersion + "\"]]";
        // Every parameter is URL-encoded; a null or blank sort falls back to the "relevance"
        // index.
        String url = api + "/search?query=" + enc(query) + "&facets=" + enc(facets) + "&index=" + enc(sort == null || sort.isBlank() ? "relevance" : sort);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("User-Agent", userAgent).GET().build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        // Integer division keeps only the status class, so 204 gives 2 and passes, while 404 gives
        // 4 and throws.
        if (response.statusCode() / 100 != 2) throw new IOException("Modrinth search failed: " + response.statusCode());
        JsonObject root = GSON.fromJson(response.body(), JsonObject.class);
        List<SearchResult> results = new ArrayList<>();
        for (JsonElement element : root.getAsJsonArray("hits")) {
            JsonObject hit = element.getAsJsonObject();
            SearchResult r = new SearchResult();
            // project_id, slug and title are read without checks, so a hit missing one of them
            // fails the whole search; the fields below fall back to an empty string or zero.
            r.projectId = hit.get("project_id").getAsString();
            r.slug = hit.get("slug").getAsString();
            r.title = hit.get("title").getAsString();
            r.author = hit.has("author") ? hit.get("author").getAsString() : "";
            r.downloads = hit.has("downloads") ? hit.get("downloads").getAsLong() : 0;
            r.updated = hit.has("date_modified") ? hit.get("date_modified").getAsString() : "";
            r.license = hit.has("license") ? hit.get("license").getAsString() : "";
            results.add(r);
        }
        return results;
    }

    /**
     * Walks the version list in response order and returns the first version that names this exact
     * game version and has at least one file; projectIdOrSlug is encoded as a single path segment.
     */
    public RemotePackManifest.Entry latestVersion(String projectIdOrSlug, String minecraftVersion) throws IOException, InterruptedException {
        String url = api + "/project/" + enc(projectIdOrSlug) + "/version";
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("User-Agent", userAgent).GET().build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() / 100 != 2) throw new IOException("Modrinth version lookup failed: " + response.statusCode());
        JsonArray versions = GSON.fromJson(response.body(), JsonArray.class);
        for (JsonElement el : versions) {
            JsonObject version = el.getAsJsonObject();
            // Matching is exact string equality, so asking for 1.20.1 skips a version that lists
            // only 1.20.
            if (!contains(version.getAsJsonArray("game_versions"), minecraftVersion)) continue;
            JsonArray files = version.getAsJsonArray("files");
            if (files == null || files.isEmpty()) continue;
            // Only the first file of a matching version is used, even when it has several.
            JsonObject file = files.get(0).getAsJsonObject();
            RemotePackManifest.Entry e = new RemotePackManifest.Entry();
            // projectId keeps whatever was passed in, which may be a slug rather than the numeric
            // id.
            e.source = "modrinth"; e.projectId = projectIdOrSlug; e.versionId = version.get("id").getAsString();
            e.versionNumber = version.get("version_number").getAsString(); e.minecraftVersions.add(minecraftVersion);
            e.downloadUrl = file.get("url").getAsString(); e.filename = file.get("filename").getAsString();
            e.fileSize = file.has("size") ? file.get("size").getAsLong() : 0;
            // Only sha1 and sha512 digests are copied; any other hash kinds are dropped.
            if (file.has("hashes")) { JsonObject h = file.getAsJsonObject("hashes"); if (h.has("sha1")) e.hashes.put("sha1", h.get("sha1").getAsString()); if (h.has("sha512")) e.hashes.put("sha512", h.get("sha512").getAsString()); }
            // The local id comes from the version id, so the same version always maps to the same
            // registry key.
            e.localId = "modrinth_" + e.versionId; return e;
        }
        // Also reached when the API returns an empty array or no version has files.
        throw new IOException("No compatible Modrinth resource-pack version for " + minecraftVersion);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }
    /**
     * Form-encodes with UTF-8, so a space becomes '+' and '/' becomes %2F.
     */
    private static String enc(String v) { return URLEncoder.encode(v, StandardCharsets.UTF_8); }

    /**
     * Mutable holder filled by search; missing optional fields stay as an empty string or zero.
     */
    public static final class SearchResult { public String projectId, slug, title, author, license, updated; public long downloads; }
}
