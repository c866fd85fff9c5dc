// Stand-in for Minecraft 26.1.2's SpriteGetter: no atlas is stitched, so sprites stay ids.
package net.minecraft.client.resources.model.sprite;

public interface SpriteGetter {
}
