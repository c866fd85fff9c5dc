// Stand-in for Minecraft 26.1.2's ItemStackRenderState: the display context and one special-model
// layer, which is all a shield has.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private SpecialModelRenderer<Object> specialRenderer;
    private Object argumentForSpecialRendering;

    public void clear() {
        displayContext = ItemDisplayContext.NONE;
        specialRenderer = null;
        argumentForSpecialRendering = null;
    }

    @SuppressWarnings("unchecked")
    <T> void setupSpecialModel(ItemDisplayContext context, SpecialModelRenderer<T> renderer, T argument) {
        displayContext = context;
        specialRenderer = (SpecialModelRenderer<Object>) renderer;
        argumentForSpecialRendering = argument;
    }

    /**
     * This stub submits only the special model with foil off and applies no display transform; the
     * real state draws every layer with its transform and foil.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, int outlineColor) {
        if (specialRenderer != null) {
            specialRenderer.submit(argumentForSpecialRendering, poseStack, submitNodeCollector, lightCoords, overlayCoords, false, outlineColor);
        }
    }
}
