// Stand-in for Minecraft 26.1.2's Entity: id, uuid, position and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class Entity {
    /**
     * Every entity starts with id zero in this stub until setId is called, while the real class
     * takes the next value of a shared counter.
     */
    private int id;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private RemovalReason removalReason;

    protected Entity(Level level) {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void setRemoved(RemovalReason reason) { removalReason = reason; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
