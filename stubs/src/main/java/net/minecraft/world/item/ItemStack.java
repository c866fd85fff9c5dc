// Stand-in for Minecraft 26.1.2's ItemStack: an item, a count and its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    /**
     * Without a count, only null or air is empty; Minecraft also treats a count of zero or below
     * as empty.
     */
    public boolean isEmpty() { return item == null || item == Items.AIR; }
    public boolean is(Item item) { return getItem() == item; }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public DataComponentMap immutableComponents() {
        Map<DataComponentType<?>, Object> copy = Map.copyOf(components);
        return new DataComponentMap() {
            @Override
            public <T> T get(DataComponentType<? extends T> type) {
                return (T) copy.get(type);
            }
        };
    }
}
