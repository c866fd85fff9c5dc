// Stand-in for Fabric API's HudElementRegistry: the stand-in HUD pass draws these in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.Objects;

import net.minecraft.resources.Identifier;

public interface HudElementRegistry {
    static void addLast(Identifier id, HudElement element) {
        standin.Host.hudElements.put(Objects.requireNonNull(id, "identifier"), Objects.requireNonNull(element, "hudElement"));
    }
}
