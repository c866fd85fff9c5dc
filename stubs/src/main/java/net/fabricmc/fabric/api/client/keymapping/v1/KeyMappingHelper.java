// Stand-in for Fabric API's KeyMappingHelper: adds the mapping to the game options' key list.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // No duplicate-name check here, unlike Fabric.
        standin.Host.modKeyMappings.add(keyMapping);
        return keyMapping;
    }
}
