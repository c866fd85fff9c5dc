package io.github.brimerel.casualpvp.platform;

import java.util.UUID;

/**
 * The attacked entity and the local player, as the crystal optimizer reads and changes them.
 */
public interface CrystalEntityAccess {
    /**
     * Every per-entity method here takes the client-side numeric entity id.
     */
    boolean isEndCrystal(int entityId);
    UUID crystalUuid(int entityId);
    double crystalX(int entityId);
    double crystalY(int entityId);
    double crystalZ(int entityId);
    boolean localPlayerCanDamageCrystal();
    void removeCrystalClientSide(int entityId);
    void retargetCrosshairAfterCrystalRemoval(int entityId);
}
