// Stand-in for Minecraft 26.1.2's ArmedEntityRenderState: the items in a right-handed entity's hands.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public class ArmedEntityRenderState {
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();

    /**
     * This stub always puts the main-hand item in the right hand; the real method follows the
     * entity's main arm, so a left-handed entity has the two hands swapped.
     */
    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver, float partialTicks) {
        itemModelResolver.updateForLiving(state.rightHandItemState, entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
        itemModelResolver.updateForLiving(state.leftHandItemState, entity.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
    }
}
