// Stand-in for Minecraft 26.1.2's FriendlyByteBuf: a growable byte buffer with a read index,
// where the real one wraps Netty's ByteBuf.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf(byte[] contents) {
        this.bytes = contents.clone();
        this.writerIndex = contents.length;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf readBytes(byte[] destination) {
        if (destination.length > readableBytes()) throw new IndexOutOfBoundsException("Not enough readable bytes");
        System.arraycopy(bytes, readerIndex, destination, 0, destination.length);
        readerIndex += destination.length;
        return this;
    }

    public FriendlyByteBuf writeBytes(byte[] source) {
        if (writerIndex + source.length > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + source.length));
        System.arraycopy(source, 0, bytes, writerIndex, source.length);
        writerIndex += source.length;
        return this;
    }
}
