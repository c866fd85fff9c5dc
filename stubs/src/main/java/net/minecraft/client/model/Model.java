// Stand-in for Minecraft 26.1.2's Model: no geometry is baked here.
package net.minecraft.client.model;

public abstract class Model<S> {
}
