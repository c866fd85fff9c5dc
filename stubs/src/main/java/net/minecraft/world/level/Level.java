// Stand-in for Minecraft 26.1.2's Level.
package net.minecraft.world.level;

public abstract class Level {
}
