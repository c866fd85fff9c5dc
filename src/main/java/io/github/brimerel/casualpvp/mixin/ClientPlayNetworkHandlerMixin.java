/*
 * Hooks two client packet handlers at their start, before vanilla handling runs. Server opt-out
 * payloads are passed to the opt-out registry, and each login packet resets the optimizers' world
 * caches and consumable session.
 */
package io.github.brimerel.casualpvp.mixin;

import io.github.brimerel.casualpvp.CasualPvPClient;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "handleCustomPayload", at = @At("HEAD"))
    private void casualpvp$customPayload(CustomPacketPayload payload, CallbackInfo ci) {
        // Both hooks do nothing while CORE is null.
        if (CasualPvPClient.CORE == null || payload == null) return;
        // Servers can opt out of the optimizers through these payload channels
        String id = payload.type().id().toString();
        // The full namespaced id must match exactly; nothing is cancelled, so vanilla still
        // handles the packet.
        if ("marlowcrystal:opt_out".equals(id)) CasualPvPClient.CORE.optOutRegistry().crystalOptOutReceived();
        if ("consumable_optimizer:disable_payload".equals(id)) CasualPvPClient.CORE.optOutRegistry().consumableOptOutReceived();
    }

    @Inject(method = "handleLogin", at = @At("HEAD"))
    private void casualpvp$login(ClientboundLoginPacket packet, CallbackInfo ci) {
        if (CasualPvPClient.CORE != null) {
            CasualPvPClient.CORE.crystalOptimizer().clearWorldCaches();
            CasualPvPClient.CORE.consumableOptimizer().clearSession();
        }
    }
}
