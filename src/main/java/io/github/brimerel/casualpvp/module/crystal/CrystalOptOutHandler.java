package io.github.brimerel.casualpvp.module.crystal;

import io.github.brimerel.casualpvp.network.ServerOptOutRegistry;
import io.github.brimerel.casualpvp.platform.ClientNetworkingAccess;

import java.nio.charset.StandardCharsets;

public final class CrystalOptOutHandler {
	private final ClientNetworkingAccess networking;
	private final ServerOptOutRegistry registry;

	public CrystalOptOutHandler(ClientNetworkingAccess networking, ServerOptOutRegistry registry) {
		this.networking = networking;
		this.registry = registry;
	}

	public void register() {
		// Acknowledges each opt-out right after recording it.
		networking.registerClientbound("marlowcrystal:opt_out", p -> {
			registry.crystalOptOutReceived();
			networking.send("marlowcrystal:opt_out_ack", "ack".getBytes(StandardCharsets.UTF_8));
		});
	}

	public void announceVersion(String version) {
		networking.send("marlowcrystal:version", version.getBytes(StandardCharsets.UTF_8));
	}
}
