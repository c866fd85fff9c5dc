package io.github.brimerel.casualpvp;

/**
 * Registration hook whose body does nothing for now.
 */
public final class HudRenderHook {
	private HudRenderHook() {}
	public static void register(CasualPvPCore core) {
		// Intentionally empty.
	}
}
