// Stand-in for Fabric API's ClientPlayNetworking: receivers by channel, sends encoded and recorded.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        if (!standin.Host.CLIENTBOUND.has(type.id())) throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.id() + "\" for clientbound play");
        return standin.Host.receivers.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        Objects.requireNonNull(payload, "Payload cannot be null");
        if (Minecraft.getInstance().getConnection() == null) throw new IllegalStateException("Cannot send packets when not in game!");
        standin.Host.sent.add(payload.type().id() + " " + new String(standin.Host.SERVERBOUND.encode(payload), java.nio.charset.StandardCharsets.UTF_8));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's Context also gives the client, the player and a response sender; this one is empty.
     */
    public interface Context {
    }
}
