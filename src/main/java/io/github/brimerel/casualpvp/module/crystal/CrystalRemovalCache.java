package io.github.brimerel.casualpvp.module.crystal;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Three views of the same records: two lookup maps and an insertion-order queue used for expiry
 * and the size cap.
 */
public final class CrystalRemovalCache {
	private final Map<Integer, CrystalRemovalRecord> byEntityId = new HashMap<>();
	private final Map<UUID, CrystalRemovalRecord> byUuid = new HashMap<>();
	private final ArrayDeque<CrystalRemovalRecord> order = new ArrayDeque<>();
	private final int maxRecords;
	private final long lifetimeMillis;

	public CrystalRemovalCache(int maxRecords, long lifetimeMillis) {
		this.maxRecords = maxRecords;
		this.lifetimeMillis = lifetimeMillis;
	}

	public void add(CrystalRemovalRecord record) {
		// Expiry uses the record's own timestamp, on the assumption that records arrive in time
		// order so the queue head is always the oldest.
		cleanup(record.removedAtMillis);
		// A repeated entity id or uuid overwrites the map entry while the queue keeps both;
		// removing the older copy leaves the newer one's map entry in place.
		byEntityId.put(record.entityId, record);
		if (record.uuid != null) byUuid.put(record.uuid, record);
		order.addLast(record);
		while (order.size() > maxRecords) removeOldest();
	}

	public boolean containsEntity(int entityId) {
		cleanup(System.currentTimeMillis());
		return byEntityId.containsKey(entityId);
	}

	public boolean containsUuid(UUID uuid) {
		cleanup(System.currentTimeMillis());
		return uuid != null && byUuid.containsKey(uuid);
	}

	/**
	 * Stops at the first record still alive; strict greater-than keeps a record aged exactly
	 * lifetimeMillis.
	 */
	public void cleanup(long now) {
		while (!order.isEmpty() && now - order.peekFirst().removedAtMillis > lifetimeMillis) removeOldest();
	}

	public void clear() {
		byEntityId.clear();
		byUuid.clear();
		order.clear();
	}
	public int size() { cleanup(System.currentTimeMillis()); return order.size(); }

	private void removeOldest() {
		CrystalRemovalRecord old = order.removeFirst();
		byEntityId.remove(old.entityId, old);
		if (old.uuid != null) byUuid.remove(old.uuid, old);
	}
}
