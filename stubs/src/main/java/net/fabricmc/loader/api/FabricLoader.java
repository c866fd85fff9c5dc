// Stand-in for Fabric Loader's FabricLoader: the stand-in game boots it (standin.StandInGame).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return standin.Host.loader;
    }

    Path getGameDir();
    Path getConfigDir();
    Optional<ModContainer> getModContainer(String id);
}
