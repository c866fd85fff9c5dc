/*
 * Sends and receives raw byte arrays on named channels through Fabric's play networking. Both
 * methods build a payload type from the parsed channel name on every call. They register its codec
 * with PayloadTypeRegistry only the first time that channel is seen in that direction, which the
 * two name sets track. The codec carries the bytes with no length prefix, so a payload is whatever
 * its buffer holds.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.platform.ClientNetworkingAccess;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Raw byte payloads over Fabric's client play networking; each channel's payload type is
 * registered the first time it is used in that direction.
 */
public final class ModernClientNetworking implements ClientNetworkingAccess {
    /**
     * Channel names already registered for server-to-client payloads; a separate set is kept
     * because each direction has its own registry.
     */
    private final Set<String> clientbound = new HashSet<>();
    private final Set<String> serverbound = new HashSet<>();

    @Override
    public void registerClientbound(String channel, Consumer<byte[]> handler) {
        CustomPacketPayload.Type<RawPayload> type = new CustomPacketPayload.Type<>(Identifier.parse(channel));
        if (clientbound.add(channel)) PayloadTypeRegistry.clientboundPlay().register(type, RawPayload.codec(type));
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload.bytes()));
    }

    @Override
    public void send(String channel, byte[] bytes) {
        CustomPacketPayload.Type<RawPayload> type = new CustomPacketPayload.Type<>(Identifier.parse(channel));
        if (serverbound.add(channel)) PayloadTypeRegistry.serverboundPlay().register(type, RawPayload.codec(type));
        ClientPlayNetworking.send(new RawPayload(type, bytes));
    }

    private record RawPayload(CustomPacketPayload.Type<RawPayload> type, byte[] bytes) implements CustomPacketPayload {
        static StreamCodec<RegistryFriendlyByteBuf, RawPayload> codec(CustomPacketPayload.Type<RawPayload> type) {
            // Decoding takes every readable byte left in the buffer, so a payload written as N
            // bytes arrives as exactly those N bytes.
            return StreamCodec.of((buf, payload) -> buf.writeBytes(payload.bytes()), buf -> {
                byte[] bytes = new byte[buf.readableBytes()];
                buf.readBytes(bytes);
                return new RawPayload(type, bytes);
            });
        }
    }
}
