// Stand-in for Fabric API's ResourceManagerHelper: records the built-in packs a mod offers.
package net.fabricmc.fabric.api.resource;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public interface ResourceManagerHelper {
    static boolean registerBuiltinResourcePack(Identifier id, ModContainer container, Component displayName, ResourcePackActivationType activationType) {
        standin.Host.builtinPacks.add(new standin.Host.BuiltinPack(id, container, displayName, activationType));
        return container.findPath("resourcepacks/" + id.getPath()).isPresent();
    }
}
