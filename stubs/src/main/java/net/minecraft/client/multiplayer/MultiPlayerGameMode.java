// Stand-in for Minecraft 26.1.2's MultiPlayerGameMode: the local game type and the attack the
// client sends to the server (no server answers here).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
    }

    public void setLocalMode(GameType mode) { localPlayerMode = mode; }
    public GameType getPlayerMode() { return localPlayerMode; }

    public void attack(Player player, Entity target) {
        // Records the target id; sends no packet.
        standin.Host.sent.add("attack entity " + target.getId());
    }
}
