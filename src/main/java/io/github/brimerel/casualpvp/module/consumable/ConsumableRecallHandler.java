package io.github.brimerel.casualpvp.module.consumable;

public final class ConsumableRecallHandler {
	private final ConsumableUseTracker tracker;

	public ConsumableRecallHandler(ConsumableUseTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Returns true once per finished use, for the first recall after the local finish, and clears
	 * the waiting flag so later recalls pass through.
	 */
	public boolean shouldCancelUseCompleteRecall() {
		if (tracker.waitingForServer()) {
			tracker.serverConfirmed();
			return true;
		}
		return false;
	}
}
