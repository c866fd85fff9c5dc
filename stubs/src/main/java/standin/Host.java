// Stand-in host state: what the Fabric API stand-ins record for the stand-in game to act on.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.common.custom.DiscardedPayload;
import net.minecraft.resources.Identifier;

public final class Host {
    public static FabricLoader loader;
    public static final List<KeyMapping> modKeyMappings = new ArrayList<>();
    public static final List<BuiltinPack> builtinPacks = new ArrayList<>();
    public static final Map<Identifier, HudElement> hudElements = new LinkedHashMap<>();
    public static final Payloads CLIENTBOUND = new Payloads("clientbound");
    public static final Payloads SERVERBOUND = new Payloads("serverbound");
    public static final Map<Identifier, ClientPlayNetworking.PlayPayloadHandler<?>> receivers = new LinkedHashMap<>();
    /** What the client sent to the server, in order. */
    public static final List<String> sent = new ArrayList<>();

    private Host() {
    }

    public record BuiltinPack(Identifier id, ModContainer container, Component name, ResourcePackActivationType activation) {
    }

    /** One direction's payload codecs, by channel. */
    public static final class Payloads implements PayloadTypeRegistry<RegistryFriendlyByteBuf> {
        private final String direction;
        private final Map<Identifier, CustomPacketPayload.TypeAndCodec<?, ?>> codecs = new HashMap<>();

        Payloads(String direction) {
            this.direction = direction;
        }

        @Override
        public <T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super RegistryFriendlyByteBuf, T> register(CustomPacketPayload.Type<T> id, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            if (codecs.containsKey(id.id())) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered for " + direction + " play");
            CustomPacketPayload.TypeAndCodec<? super RegistryFriendlyByteBuf, T> typeAndCodec = new CustomPacketPayload.TypeAndCodec<>(id, codec);
            codecs.put(id.id(), typeAndCodec);
            return typeAndCodec;
        }

        public boolean has(Identifier id) {
            return codecs.containsKey(id);
        }

        @SuppressWarnings("unchecked")
        public byte[] encode(CustomPacketPayload payload) {
            CustomPacketPayload.TypeAndCodec<?, ?> typeAndCodec = codecs.get(payload.type().id());
            if (typeAndCodec == null) throw new IllegalArgumentException("No " + direction + " payload type registered for " + payload.type().id());
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(new byte[0]);
            ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) typeAndCodec.codec()).encode(buf, payload);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            return bytes;
        }

        /** Without a codec for the channel the payload is discarded, as the game does. */
        @SuppressWarnings("unchecked")
        public CustomPacketPayload decode(Identifier id, byte[] bytes) {
            CustomPacketPayload.TypeAndCodec<?, ?> typeAndCodec = codecs.get(id);
            if (typeAndCodec == null) return new DiscardedPayload(id);
            return ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) typeAndCodec.codec()).decode(new RegistryFriendlyByteBuf(bytes));
        }
    }
}
