/*
 * Reports every local attack to the crystal optimizer after vanilla's attack has run, passing an
 * access object in place of the entity. Profile modules are synced first, so the optimizer acts on
 * the current profile's settings.
 */
package io.github.brimerel.casualpvp.mixin;

import io.github.brimerel.casualpvp.CasualPvPClient;
import io.github.brimerel.casualpvp.platform.CrystalEntityAccess;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "attack", at = @At("TAIL"))
    private void casualpvp$afterAttack(Player player, Entity target, CallbackInfo ci) {
        if (CasualPvPClient.CORE == null || target == null) return;
        CasualPvPClient.CORE.syncActiveProfileModules();
        // Only the numeric id is kept, and the target may be any entity, not only an end crystal.
        CrystalEntityAccess access = new ModernCrystalAccess(target.getId());
        CasualPvPClient.CORE.crystalOptimizer().onLocalVanillaAttackPacket(target.getId(), access);
    }

    /**
     * Each method looks the entity up again in the current client level by the stored id and
     * ignores its entityId argument. A removed entity gives the fallbacks: false, zero
     * coordinates, and a UUID built from the id, so id 42 gives
     * 00000000-0000-0000-0000-00000000002a.
     */
    private record ModernCrystalAccess(int entityId) implements CrystalEntityAccess {
        private Entity entity() { return Minecraft.getInstance().level == null ? null : Minecraft.getInstance().level.getEntity(entityId); }
        public boolean isEndCrystal(int entityId) { return entity() instanceof EndCrystal; }
        public UUID crystalUuid(int entityId) { return entity() == null ? new UUID(0L, entityId) : entity().getUUID(); }
        public double crystalX(int entityId) { return entity() == null ? 0.0 : entity().getX(); }
        public double crystalY(int entityId) { return entity() == null ? 0.0 : entity().getY(); }
        public double crystalZ(int entityId) { return entity() == null ? 0.0 : entity().getZ(); }
        public boolean localPlayerCanDamageCrystal() { return Minecraft.getInstance().player != null && !Minecraft.getInstance().player.isSpectator(); }
        /**
         * Removes the entity from the client level only, with reason KILLED; with no level loaded
         * it does nothing.
         */
        public void removeCrystalClientSide(int entityId) { if (Minecraft.getInstance().level != null) Minecraft.getInstance().level.removeEntity(entityId, Entity.RemovalReason.KILLED); }
        public void retargetCrosshairAfterCrystalRemoval(int entityId) {}
    }
}
