package io.github.brimerel.casualpvp.module.crystal;

public final class CrystalDebugHud {
	public String line(CrystalRemovalCache cache) {
		return "Crystal cache: " + cache.size();
	}
}
