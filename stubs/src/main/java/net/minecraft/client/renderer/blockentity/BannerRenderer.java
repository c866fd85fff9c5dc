// Stand-in for Minecraft 26.1.2's BannerRenderer: the base layer in the base colour, then each
// pattern layer in its colour.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class BannerRenderer {
    public static <S> void submitPatterns(SpriteGetter sprites, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
            int overlayCoords, Model<S> model, S state, boolean banner, DyeColor baseColor, BannerPatternLayers patterns,
            ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        // The banner flag is ignored in this stub, so every layer comes from the shield sheet; the
        // real renderer chooses banner or shield sprites by that flag.
        submitNodeCollector.submitModel(model, state, poseStack, lightCoords, overlayCoords, baseColor.getTextureDiffuseColor(),
                pattern("base"), sprites, 0, crumblingOverlay);
        for (BannerPatternLayers.Layer layer : patterns.layers()) {
            submitNodeCollector.submitModel(model, state, poseStack, lightCoords, overlayCoords, layer.color().getTextureDiffuseColor(),
                    pattern(layer.pattern()), sprites, 0, crumblingOverlay);
        }
    }

    private static SpriteId pattern(String name) {
        return new SpriteId(Sheets.SHIELD_SHEET, Identifier.withDefaultNamespace("entity/shield/" + name));
    }
}
