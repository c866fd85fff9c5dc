package io.github.brimerel.casualpvp.module.consumable;

/**
 * Mutable state for one item use, from start until it is interrupted or finished locally.
 */
public final class ConsumableUseSession {
	public String hand;
	public String itemTypeId;
	public String itemStackSnapshot;
	public int expectedDuration;
	public long startTick;
	public long expectedFinishTick;
	public boolean finishedLocally;
	public boolean waitingForServer;
	public boolean interrupted;
	public int slotAtStart;
	public boolean screenWasOpen;
	public String worldKey;
	public String serverIdentity;

	/**
	 * Example: started at tick 100 with duration 32, this is true from tick 132 onward, until
	 * finished or interrupted.
	 */
	public boolean shouldFinish(long clientTick) {
		return !interrupted && !finishedLocally && clientTick >= expectedFinishTick;
	}
}
