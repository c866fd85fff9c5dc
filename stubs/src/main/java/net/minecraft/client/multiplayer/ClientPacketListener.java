// Stand-in for Minecraft 26.1.2's ClientPacketListener: the login makes the level, the player and
// the game mode; custom payloads are only received.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerData serverData;

    public ClientPacketListener(Minecraft minecraft, ServerData serverData) {
        this.minecraft = minecraft;
        this.serverData = serverData;
    }

    public ServerData getServerData() { return serverData; }

    /**
     * This stub builds a bare level and player from the entity id alone, and the game mode stays
     * at its default; the real handler also reads the dimension, the game type and other login
     * data.
     */
    public void handleLogin(ClientboundLoginPacket packet) {
        minecraft.level = new ClientLevel();
        minecraft.gameMode = new MultiPlayerGameMode(minecraft, this);
        minecraft.player = new LocalPlayer(minecraft, minecraft.level, this);
        minecraft.player.setId(packet.playerId());
        minecraft.level.addEntity(minecraft.player);
    }

    /**
     * The body is empty in this stub, so no payload has any effect; the real listener acts on the
     * built-in payloads it recognises.
     */
    public void handleCustomPayload(CustomPacketPayload payload) {
    }
}
