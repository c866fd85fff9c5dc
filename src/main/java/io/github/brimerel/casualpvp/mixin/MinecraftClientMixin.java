/*
 * Drives the consumable optimizer from the end of each client tick by watching the local player's
 * item use for rising and falling edges, and passes disconnects on to the core. A per-client tick
 * counter serves as the optimizer's time base, and the previous tick's using state is kept in
 * casualpvp$wasUsing.
 */
package io.github.brimerel.casualpvp.mixin;

import io.github.brimerel.casualpvp.CasualPvPClient;
import io.github.brimerel.casualpvp.platform.ItemUseAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftClientMixin {
    /**
     * Counts only ticks while CORE exists, including ticks with no player.
     */
    private long casualpvp$tick;
    private boolean casualpvp$wasUsing;

    @Inject(method = "tick", at = @At("TAIL"))
    private void casualpvp$tick(CallbackInfo ci) {
        if (CasualPvPClient.CORE == null) return;
        casualpvp$tick++;
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player, the session is dropped and the edge state reset, so the first use after
        // joining counts as a new start.
        if (player == null) {
            CasualPvPClient.CORE.consumableOptimizer().clearSession();
            casualpvp$wasUsing = false;
            return;
        }
        CasualPvPClient.CORE.syncActiveProfileModules();
        ModernUseAccess access = new ModernUseAccess(player);
        // On the rising edge, startUse runs and then tick runs in the same game tick.
        if (access.localPlayerUsingItem() && !casualpvp$wasUsing) {
            CasualPvPClient.CORE.consumableOptimizer().startUse(access, casualpvp$tick);
        }
        // Each check re-reads isUsingItem, so if the optimizer stops the use during tick, the
        // falling-edge check below already sees it in this tick.
        if (access.localPlayerUsingItem()) {
            CasualPvPClient.CORE.consumableOptimizer().tick(access, casualpvp$tick);
        }
        // On the falling edge the use has ended, whether it was finished or cancelled; a use the
        // tracker finished locally keeps its session until the server's recall.
        if (!access.localPlayerUsingItem() && casualpvp$wasUsing && !CasualPvPClient.CORE.consumableOptimizer().tracker().waitingForServer()) {
            CasualPvPClient.CORE.consumableOptimizer().clearSession();
        }
        casualpvp$wasUsing = access.localPlayerUsingItem();
    }

    @Inject(method = "disconnect(Lnet/minecraft/client/gui/screens/Screen;ZZ)V", at = @At("HEAD"))
    private void casualpvp$disconnect(CallbackInfo ci) {
        if (CasualPvPClient.CORE != null) CasualPvPClient.CORE.onDisconnect();
    }

    private record ModernUseAccess(LocalPlayer player) implements ItemUseAccess {
        public boolean localPlayerUsingItem() { return player.isUsingItem(); }
        public String activeItemId() { return BuiltInRegistries.ITEM.getKey(player.getUseItem().getItem()).toString(); }
        public String activeHand() { return player.getUsedItemHand().name(); }
        /**
         * Always the selected hotbar slot, even when the off hand is in use.
         */
        public int activeSlot() { return player.getInventory().getSelectedSlot(); }
        public int useRemainingTicks() { return player.getUseItemRemainingTicks(); }
        /**
         * Uses the current use item rather than itemId, and is at least 1, so a zero duration
         * never reaches the optimizer.
         */
        public int vanillaUseDuration(String itemId) { return Math.max(1, player.getUseItem().getUseDuration(player)); }
        public void finishLocalUseAnimation() { player.stopUsingItem(); }
        public void releaseUsingItem() { player.releaseUsingItem(); }
    }
}
