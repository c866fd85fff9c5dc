// Stand-in for Fabric API's FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/**
 * Fabric's source also exposes the client and the player; this stub offers only these two
 * messages.
 */
public interface FabricClientCommandSource {
    void sendFeedback(Component message);
    void sendError(Component message);
}
