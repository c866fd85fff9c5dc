package io.github.brimerel.casualpvp.mixin;

import io.github.brimerel.casualpvp.CasualShieldModelOverlay;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStackRenderState.class)
public class ItemStackRenderStateMixin {
    /**
     * The shield renderer no longer gets the display context, so it is read here, before the
     * item's layers are submitted.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void casualpvp$displayContext(CallbackInfo ci) {
        // The cast through Object lets the accessor interface the mixin adds be used. The stored
        // context is later read back by ShieldSpecialRendererMixin.
        CasualShieldModelOverlay.displayContext(((ItemStackRenderStateAccessor) (Object) this).casualpvp$displayContext());
    }
}
