/*
 * Submits an extra tinted copy of the shield model whose color reflects a player's shield
 * cooldown. Static state is set from outside: setup supplies the model and sprites, focus names
 * the player whose shield is being drawn, and displayContext records the context of the item being
 * submitted. submit checks the active profile's shield settings for the context and asks the
 * shield status module for a color. It then submits the base shield plus any banner patterns in
 * that color. The nested record adapts a player to the cooldown interface the module reads.
 */
package io.github.brimerel.casualpvp;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.brimerel.casualpvp.module.shield.ShieldStatusSettings;
import io.github.brimerel.casualpvp.platform.ShieldCooldownAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class CasualShieldModelOverlay {
    /**
     * Model and sprites stay null until setup runs, and submit draws nothing while either is null.
     */
    private static ShieldModel model;
    private static SpriteGetter sprites;
    /**
     * Player used for third-person views; when null, submit falls back to the local player.
     */
    private static Player focusedPlayer;
    private static ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    private CasualShieldModelOverlay() {
    }

    public static void setup(ShieldModel shieldModel, SpriteGetter spriteGetter) {
        model = shieldModel;
        sprites = spriteGetter;
    }

    public static void focus(Player player) {
        focusedPlayer = player;
    }

    /**
     * The display context of the item being submitted, which 26.1.2's shield renderer no longer
     * receives.
     */
    public static void displayContext(ItemDisplayContext context) {
        displayContext = context;
    }

    public static ItemDisplayContext displayContext() {
        return displayContext;
    }

    public static void submit(
            ItemDisplayContext context,
            DataComponentMap components,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int light,
            int overlay,
            int outlineColor
    ) {
        // Returns silently when setup has not run or the client core is not yet created.
        if (model == null || sprites == null || CasualPvPClient.CORE == null) {
            return;
        }
        ShieldStatusSettings settings = CasualPvPClient.CORE.profiles().active().shieldStatus;
        if (!settings.enabled) {
            return;
        }
        // Each context class has its own switch: first-person contexts, the inventory GUI, and
        // everything else, which counts as third person.
        if (context.firstPerson() && !settings.showInFirstPerson) {
            return;
        }
        if (context == ItemDisplayContext.GUI && !settings.showInInventory) {
            return;
        }
        if (!context.firstPerson() && context != ItemDisplayContext.GUI && !settings.showInThirdPerson) {
            return;
        }
        // First-person and GUI renders always reflect the local player's own shield; other
        // contexts use the focused player when one is set.
        Player viewer = context.firstPerson() || context == ItemDisplayContext.GUI || focusedPlayer == null
                ? Minecraft.getInstance().player
                : focusedPlayer;
        if (viewer == null) {
            return;
        }

        int color = CasualPvPClient.CORE.shieldStatus().overlayColor(new ModernShieldCooldownAccess(viewer), settings);
        // A zero color or one whose top byte (alpha) is zero, such as 0x00FF0000, would be
        // invisible, so nothing is submitted.
        if (color == 0 || color >>> 24 == 0) {
            return;
        }

        // Missing components are treated as having no patterns and no base color.
        BannerPatternLayers patterns = components != null
                ? components.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY)
                : BannerPatternLayers.EMPTY;
        DyeColor baseColor = components != null ? components.get(DataComponents.BASE_COLOR) : null;
        // A base color alone counts as patterned, so a plain dyed shield also uses the patterned
        // base sprite.
        boolean hasPatterns = !patterns.layers().isEmpty() || baseColor != null;
        SpriteId baseSprite = hasPatterns ? Sheets.SHIELD_BASE : Sheets.SHIELD_BASE_NO_PATTERN;
        collector.submitModel(
                model,
                Unit.INSTANCE,
                poseStack,
                light,
                overlay,
                color,
                baseSprite,
                sprites,
                outlineColor,
                (ModelFeatureRenderer.CrumblingOverlay) null
        );
        if (hasPatterns) {
            // Patterns use the same light and overlay as the base; a shield with patterns but no
            // base color is drawn with white as its base.
            BannerRenderer.submitPatterns(
                    sprites,
                    poseStack,
                    collector,
                    light,
                    overlay,
                    model,
                    Unit.INSTANCE,
                    false,
                    baseColor == null ? DyeColor.WHITE : baseColor,
                    patterns,
                    null
            );
        }
    }

    /**
     * Both hand checks look at the main hand first, so with shields in both hands the main-hand
     * shield's cooldown is the one read.
     */
    private record ModernShieldCooldownAccess(Player player)
            implements ShieldCooldownAccess {
        @Override
        public boolean hasShield() {
            return player.getMainHandItem().is(Items.SHIELD) || player.getOffhandItem().is(Items.SHIELD);
        }

        @Override
        public float cooldownProgress() {
            ItemStack shield = player.getMainHandItem().is(Items.SHIELD)
                    ? player.getMainHandItem()
                    : player.getOffhandItem();
            // getCooldownPercent gives the remaining cooldown fraction; subtracting it from 1
            // makes progress 0 just after the shield is disabled and 1 once it is ready.
            return 1.0F - player.getCooldowns().getCooldownPercent(shield, 0.0F);
        }

        @Override
        public boolean shieldDisabled() {
            // Any progress below 1, such as 0.25, counts as disabled.
            return cooldownProgress() < 1.0F;
        }
    }
}
