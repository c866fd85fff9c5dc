// Stand-in for Minecraft 26.1.2's ShieldModel.
package net.minecraft.client.model.object.equipment;

import net.minecraft.client.model.Model;
import net.minecraft.util.Unit;

public class ShieldModel extends Model<Unit> {
    @Override
    public String toString() {
        return "shield";
    }
}
