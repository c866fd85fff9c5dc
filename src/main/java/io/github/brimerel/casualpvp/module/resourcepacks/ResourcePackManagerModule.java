/*
 * Creates and owns the resource-pack objects for one platform: the built-in list, the remote
 * registry, the Modrinth client and the install controller. The config directory holds the
 * registry and the temporary download folder, while finished packs go under the game directory.
 * Callers reach each part through its getter; loadRegistry hands off to the registry's load.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

import io.github.brimerel.casualpvp.config.ProfileManager;
import io.github.brimerel.casualpvp.platform.CasualPlatform;

import java.nio.file.Path;

public final class ResourcePackManagerModule {
    private final CasualPlatform platform;
    private final ProfileManager profiles;
    private final BuiltinResourcePackRegistry builtins = new BuiltinResourcePackRegistry();
    private final RemoteResourcePackRegistry registry;
    private final ModrinthResourcePackClient modrinth;
    private final PackHubController controller;

    public ResourcePackManagerModule(CasualPlatform platform, ProfileManager profiles) {
        this.platform = platform; this.profiles = profiles;
        this.registry = new RemoteResourcePackRegistry(platform.configDir());
        this.modrinth = new ModrinthResourcePackClient(platform.modVersion());
        // Downloads are staged under config/casualpvp/resourcepacks/downloads/tmp until the
        // installer moves them.
        Path temp = platform.configDir().resolve("casualpvp").resolve("resourcepacks").resolve("downloads").resolve("tmp");
        // The downloader and installer are created here alone and are not exposed, so cancelling
        // goes through the controller.
        this.controller = new PackHubController(new RemotePackDownloader(platform.modVersion()), new RemotePackInstaller(), registry, platform.gameDir().resolve("resourcepacks"), temp);
    }
    public void loadRegistry() { registry.load(); }
    public BuiltinResourcePackRegistry builtins() { return builtins; }
    public RemoteResourcePackRegistry registry() { return registry; }
    public ModrinthResourcePackClient modrinth() { return modrinth; }
    public PackHubController controller() { return controller; }
}
