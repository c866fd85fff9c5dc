/*
 * Hooks vanilla's shield renderer twice: after construction it hands the renderer's model and
 * sprite getter to the overlay, and after each shield submission it submits the overlay. The
 * overlay uses the display context that the item render state stored just before, so it depends on
 * that context having been recorded earlier in the same item's submit.
 */
package io.github.brimerel.casualpvp.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.brimerel.casualpvp.CasualShieldModelOverlay;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShieldSpecialRenderer.class)
public class ShieldSpecialRendererMixin {
    /**
     * The overlay draws with the model and sprites of the vanilla renderer.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void casualpvp$setup(SpriteGetter sprites, ShieldModel model, CallbackInfo ci) {
        // At the tail, so it runs only once the constructor has completed.
        CasualShieldModelOverlay.setup(model, sprites);
    }

    /**
     * After vanilla's shield, the overlay is submitted in the display context of the item state
     * being drawn.
     */
    @Inject(method = "submit(Lnet/minecraft/core/component/DataComponentMap;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;IIZI)V", at = @At("TAIL"))
    private void casualpvp$submit(DataComponentMap components, PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor, CallbackInfo ci) {
        // At the tail, so the overlay is submitted after vanilla's own layers; hasFoil is not
        // passed on.
        CasualShieldModelOverlay.submit(CasualShieldModelOverlay.displayContext(), components, poseStack, collector, light, overlay, outlineColor);
    }
}
