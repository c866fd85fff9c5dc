package io.github.brimerel.casualpvp.module.crystal;

import java.util.UUID;

/**
 * Immutable snapshot of a crystal removed client-side; uuid may be null.
 */
public final class CrystalRemovalRecord {
	public final int entityId;
	public final UUID uuid;
	public final double x;
	public final double y;
	public final double z;
	public final String worldKey;
	public final String serverIdentity;
	public final long removedAtMillis;

	public CrystalRemovalRecord(int entityId, UUID uuid, double x, double y, double z, String worldKey, String serverIdentity, long removedAtMillis) {
		this.entityId = entityId;
		this.uuid = uuid;
		this.x = x;
		this.y = y;
		this.z = z;
		this.worldKey = worldKey;
		this.serverIdentity = serverIdentity;
		this.removedAtMillis = removedAtMillis;
	}
}
