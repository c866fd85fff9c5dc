package io.github.brimerel.casualpvp.module.consumable;

public final class ConsumableSoundSuppressor {
	private String pendingSound;
	private boolean suppressBurp;

	/**
	 * Holds one pending sound; a second call replaces the first before it is matched.
	 */
	public void suppress(String soundId, boolean burp) {
		pendingSound = soundId;
		suppressBurp = burp;
	}

	/**
	 * Each match is consumed, so a given sound or burp is suppressed once per suppress call.
	 */
	public boolean shouldSuppress(String soundId) {
		if (pendingSound != null && pendingSound.equals(soundId)) {
			pendingSound = null;
			return true;
		}
		// Matches by suffix, so any sound id ending in player.burp counts regardless of namespace.
		if (suppressBurp && soundId.endsWith("player.burp")) {
			suppressBurp = false;
			return true;
		}
		return false;
	}
}
