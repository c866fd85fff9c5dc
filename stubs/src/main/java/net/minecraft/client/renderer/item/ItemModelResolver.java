// Stand-in for Minecraft 26.1.2's ItemModelResolver: the shield is the one item with a model here.
package net.minecraft.client.renderer.item;

import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ItemModelResolver {
    private final ShieldSpecialRenderer shieldRenderer;

    public ItemModelResolver(ShieldSpecialRenderer shieldRenderer) {
        this.shieldRenderer = shieldRenderer;
    }

    public void updateForLiving(ItemStackRenderState output, ItemStack item, ItemDisplayContext displayContext, LivingEntity entity) {
        output.clear();
        // Only the shield gets a model in this stub; the real resolver builds each item's model
        // from its data.
        if (item.is(Items.SHIELD)) output.setupSpecialModel(displayContext, shieldRenderer, shieldRenderer.extractArgument(item));
    }
}
