package io.github.brimerel.casualpvp.module.crystal;

import java.util.HashMap;
import java.util.Map;

public final class CrystalSoundDeduplicator {
	private final Map<String, Long> recent = new HashMap<>();
	private long cooldownMillis = 90;

	/**
	 * Always records the new time even when suppressing, so a steady stream of repeats closer than
	 * 90 ms keeps being suppressed.
	 */
	public boolean shouldSuppress(String soundId, double x, double y, double z) {
		long now = System.currentTimeMillis();
		// Positions are snapped to a quarter-block grid so nearby repeats share a key
		String key = soundId + ":" + Math.round(x * 4) + ":" + Math.round(y * 4) + ":" + Math.round(z * 4);
		Long last = recent.put(key, now);
		// Entries older than one second are pruned on every call.
		recent.entrySet().removeIf(e -> now - e.getValue() > 1000);
		return last != null && now - last < cooldownMillis;
	}
}
