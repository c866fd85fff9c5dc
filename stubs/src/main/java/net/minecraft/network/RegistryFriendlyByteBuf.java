// Stand-in for Minecraft 26.1.2's RegistryFriendlyByteBuf.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(byte[] contents) {
        super(contents);
    }
}
