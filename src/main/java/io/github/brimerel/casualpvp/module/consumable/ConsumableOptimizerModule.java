package io.github.brimerel.casualpvp.module.consumable;

import io.github.brimerel.casualpvp.network.ServerOptOutRegistry;
import io.github.brimerel.casualpvp.platform.CasualPlatform;
import io.github.brimerel.casualpvp.platform.ItemUseAccess;

/**
 * Runs the consumable tracker only while the module is enabled and the server has not opted out.
 */
public final class ConsumableOptimizerModule {
	private final ServerOptOutRegistry optOut;
	private final ConsumableUseTracker tracker;
	private boolean enabled = true;

	public ConsumableOptimizerModule(CasualPlatform platform, ServerOptOutRegistry optOut) {
		this.optOut = optOut;
		this.tracker = new ConsumableUseTracker(platform);
	}

	/**
	 * Both gates are checked on every call, so an opt-out stops new sessions and also stops
	 * ticking a session already running.
	 */
	public void startUse(ItemUseAccess access, long tick) {
		if (enabled && optOut.consumableAllowed()) tracker.start(access, tick);
	}

	public void tick(ItemUseAccess access, long tick) {
		if (enabled && optOut.consumableAllowed()) tracker.tick(access, tick);
	}

	/**
	 * Interrupts without checking the gates, so a session can still be cleared after an opt-out or
	 * after the module is disabled.
	 */
	public void clearSession() {
		tracker.interrupt();
	}
	public ConsumableUseTracker tracker() { return tracker; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
