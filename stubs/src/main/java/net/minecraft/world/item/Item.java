// Stand-in for Minecraft 26.1.2's Item: the use duration is given when the item is made, where the
// real game reads it from the item's components.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class Item {
    private final int useDuration;

    public Item(int useDuration) {
        this.useDuration = useDuration;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return useDuration;
    }
}
