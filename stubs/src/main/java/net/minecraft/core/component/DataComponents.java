// Stand-in for Minecraft 26.1.2's DataComponents: the two a shield is drawn with.
package net.minecraft.core.component;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = new DataComponentType<>() { };
    public static final DataComponentType<DyeColor> BASE_COLOR = new DataComponentType<>() { };

    private DataComponents() {
    }
}
