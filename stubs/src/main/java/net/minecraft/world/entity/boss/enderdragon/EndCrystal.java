// Stand-in for Minecraft 26.1.2's EndCrystal.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    public EndCrystal(Level level, double x, double y, double z) {
        super(level);
        setPos(x, y, z);
    }
}
