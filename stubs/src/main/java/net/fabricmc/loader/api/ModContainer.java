// Stand-in for Fabric Loader's ModContainer.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public interface ModContainer {
    /** A file of the mod, by its path inside the mod's jar or folder. */
    Optional<Path> findPath(String file);
}
