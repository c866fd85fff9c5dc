package io.github.brimerel.casualpvp.module.consumable;

import io.github.brimerel.casualpvp.platform.CasualPlatform;
import io.github.brimerel.casualpvp.platform.ItemUseAccess;

public final class ConsumableUseTracker {
	private final CasualPlatform platform;
	private ConsumableUseSession session;

	public ConsumableUseTracker(CasualPlatform platform) {
		this.platform = platform;
	}

	/**
	 * Replaces any existing session without interrupting it, so the old one is dropped and not
	 * marked interrupted.
	 */
	public void start(ItemUseAccess access, long tick) {
		if (!access.localPlayerUsingItem()) return;
		ConsumableUseSession next = new ConsumableUseSession();
		next.hand = access.activeHand();
		next.itemTypeId = access.activeItemId();
		next.itemStackSnapshot = access.activeItemId() + "@" + access.activeSlot();
		// Clamped to at least 1, so a zero or negative duration still finishes one tick after
		// start.
		next.expectedDuration = Math.max(1, access.vanillaUseDuration(next.itemTypeId));
		next.startTick = tick;
		next.expectedFinishTick = tick + next.expectedDuration;
		next.slotAtStart = access.activeSlot();
		next.serverIdentity = platform.currentServerIdentity();
		// worldKey is filled from the server identity, the same value as serverIdentity.
		next.worldKey = platform.currentServerIdentity();
		session = next;
	}

	public void tick(ItemUseAccess access, long tick) {
		if (session == null) return;
		// Switching slot, switching item or stopping use ends the session; the item id must be
		// non-null here.
		if (!access.localPlayerUsingItem() || access.activeSlot() != session.slotAtStart || !access.activeItemId().equals(session.itemTypeId)) {
			interrupt();
			return;
		}
		// Runs at most once per session because finishedLocally is set straight after.
		if (session.shouldFinish(tick)) {
			access.finishLocalUseAnimation();
			session.finishedLocally = true;
			session.waitingForServer = true;
		}
	}

	public boolean waitingForServer() { return session != null && session.waitingForServer; }
	public void serverConfirmed() { if (session != null) session.waitingForServer = false; }
	/**
	 * Marks the old session interrupted before dropping it, in case another holder keeps a
	 * reference.
	 */
	public void interrupt() {
		if (session != null) session.interrupted = true;
		session = null;
	}
	public ConsumableUseSession session() { return session; }
}
