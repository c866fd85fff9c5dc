package io.github.brimerel.casualpvp.module.consumable;

public final class ConsumableDebugHud {
	/**
	 * Shows idle when no session is active, otherwise the item and the tick it is expected to
	 * finish on.
	 */
	public String line(ConsumableUseTracker tracker) { ConsumableUseSession s = tracker.session(); return s == null ? "Consumable: idle" : "Consumable: " + s.itemTypeId + " finish@" + s.expectedFinishTick; }
}
