// Stand-in for Minecraft 26.1.2's Sheets: the shield sprites.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;

public final class Sheets {
    public static final Identifier SHIELD_SHEET = Identifier.withDefaultNamespace("textures/atlas/shield_patterns.png");
    public static final SpriteId SHIELD_BASE = new SpriteId(SHIELD_SHEET, Identifier.withDefaultNamespace("entity/shield/base"));
    public static final SpriteId SHIELD_BASE_NO_PATTERN = new SpriteId(SHIELD_SHEET, Identifier.withDefaultNamespace("entity/shield/base_nopattern"));

    private Sheets() {
    }
}
