package io.github.brimerel.casualpvp.module.consumable;

import io.github.brimerel.casualpvp.network.ServerOptOutRegistry;
import io.github.brimerel.casualpvp.platform.ClientNetworkingAccess;

import java.nio.charset.StandardCharsets;

/**
 * Announces this client on the consumable channel and records a server's request to turn the
 * feature off.
 */
public final class ConsumableOptOutHandler {
	private final ClientNetworkingAccess networking;
	private final ServerOptOutRegistry registry;

	public ConsumableOptOutHandler(ClientNetworkingAccess networking, ServerOptOutRegistry registry) {
		this.networking = networking;
		this.registry = registry;
	}

	/**
	 * Registers the disable listener before sending the handshake, so a disable reply to the
	 * handshake has a handler waiting for it.
	 */
	public void register() {
		networking.registerClientbound("consumable_optimizer:disable_payload", p -> registry.consumableOptOutReceived());
		networking.send("consumable_optimizer:handshake_payload", "casualpvp".getBytes(StandardCharsets.UTF_8));
	}
}
