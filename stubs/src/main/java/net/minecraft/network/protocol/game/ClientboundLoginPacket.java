// Stand-in for Minecraft 26.1.2's ClientboundLoginPacket: only the player's entity id.
package net.minecraft.network.protocol.game;

public record ClientboundLoginPacket(int playerId) {
}
