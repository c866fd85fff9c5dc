package io.github.brimerel.casualpvp.platform;

import java.util.function.Consumer;

/**
 * Raw byte payloads on named channels, between the client and the server it is on.
 */
public interface ClientNetworkingAccess {
    /**
     * The handler gets the bytes of each payload the server sends on the channel.
     */
    void registerClientbound(String channel, Consumer<byte[]> handler);
    /**
     * Sends the bytes as one payload on a namespaced channel such as marlowcrystal:opt_out_ack.
     */
    void send(String channel, byte[] bytes);
}
