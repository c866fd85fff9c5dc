// Stand-in for Minecraft 26.1.2's DeltaTracker.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
