/*
 * Gives mixin-generated read access to the displayContext field of ItemStackRenderState through a
 * casualpvp$displayContext getter.
 */
package io.github.brimerel.casualpvp.mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {
    @Accessor("displayContext")
    ItemDisplayContext casualpvp$displayContext();
}
