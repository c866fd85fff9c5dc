// Stand-in for Minecraft 26.1.2's BuiltInRegistries: the item registry.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new MappedRegistry<>();

    private BuiltInRegistries() {
    }
}
