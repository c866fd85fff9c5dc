// Stand-in for Minecraft 26.1.2's BannerPatternLayers: a pattern is named by its id.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    public record Layer(String pattern, DyeColor color) {
    }
}
