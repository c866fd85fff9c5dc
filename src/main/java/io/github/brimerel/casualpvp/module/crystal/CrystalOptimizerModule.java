package io.github.brimerel.casualpvp.module.crystal;

import io.github.brimerel.casualpvp.network.ServerOptOutRegistry;
import io.github.brimerel.casualpvp.platform.CasualPlatform;
import io.github.brimerel.casualpvp.platform.CrystalEntityAccess;

public final class CrystalOptimizerModule {
	private final CasualPlatform platform;
	private final ServerOptOutRegistry optOut;
	/**
	 * Holds up to 128 records, each kept for 1500 ms.
	 */
	private final CrystalRemovalCache cache = new CrystalRemovalCache(128, 1500);
	private boolean enabled = true;

	public CrystalOptimizerModule(CasualPlatform platform, ServerOptOutRegistry optOut) {
		this.platform = platform;
		this.optOut = optOut;
	}

	/**
	 * Returns true only when the crystal was removed client-side; false leaves vanilla handling
	 * untouched.
	 */
	public boolean onLocalVanillaAttackPacket(int entityId, CrystalEntityAccess access) {
		if (!enabled || !optOut.crystalAllowed() || !access.isEndCrystal(entityId) || !access.localPlayerCanDamageCrystal()) return false;
		CrystalRemovalRecord record = new CrystalRemovalRecord(entityId, access.crystalUuid(entityId), access.crystalX(entityId),
				access.crystalY(entityId), access.crystalZ(entityId), platform.currentServerIdentity(),
				platform.currentServerIdentity(), System.currentTimeMillis());
		// The record is cached before removal, while the entity's uuid and position can still be
		// read.
		cache.add(record);
		access.removeCrystalClientSide(entityId);
		access.retargetCrosshairAfterCrystalRemoval(entityId);
		return true;
	}

	public void clearWorldCaches() {
		cache.clear();
	}
	public CrystalRemovalCache cache() { return cache; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
