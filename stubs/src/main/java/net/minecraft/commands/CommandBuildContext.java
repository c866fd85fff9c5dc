// Stand-in for Minecraft 26.1.2's CommandBuildContext: no registries are looked up here.
package net.minecraft.commands;

public interface CommandBuildContext {
}
