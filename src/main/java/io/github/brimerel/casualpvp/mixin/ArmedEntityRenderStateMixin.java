/*
 * Points the shield overlay at the player whose held items are being turned into render state, so
 * a third-person shield can show that player's cooldown.
 */
package io.github.brimerel.casualpvp.mixin;

import io.github.brimerel.casualpvp.CasualShieldModelOverlay;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArmedEntityRenderState.class)
public class ArmedEntityRenderStateMixin {
    /**
     * A third-person shield shows the cooldown of the player whose held items are extracted.
     */
    @Inject(method = "extractArmedEntityRenderState", at = @At("HEAD"))
    private static void casualpvp$focus(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver resolver, float partialTicks, CallbackInfo ci) {
        // Runs at the head, before the held items are resolved; an entity that is not a player
        // makes no focus call at all.
        if (entity instanceof Player player) CasualShieldModelOverlay.focus(player);
    }
}
