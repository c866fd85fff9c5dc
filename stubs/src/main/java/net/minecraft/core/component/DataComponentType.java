// Stand-in for Minecraft 26.1.2's DataComponentType.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
