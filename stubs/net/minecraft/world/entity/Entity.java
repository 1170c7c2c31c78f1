/* Stand-in for the game's entity (stubs/, not part of the mod): keeps id, type, position, the previous
 * tick's position, rotation, name and flags; only what the mod and the start call. */
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType<?> type;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    private boolean removed;
    private boolean invisible;
    private Component customName;
    private Entity vehicle;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    /** One game tick: the current position becomes the previous one. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
    }

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double nx, double ny, double nz) {
        x = nx;
        y = ny;
        z = nz;
    }

    /** Places the entity without movement: the previous position is set too. */
    public void moveTo(double nx, double ny, double nz) {
        setPos(nx, ny, nz);
        xo = nx;
        yo = ny;
        zo = nz;
    }

    public void setRot(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public float getBbWidth() {
        return type.width;
    }

    public float getBbHeight() {
        return type.height;
    }

    public AABB getBoundingBox() {
        double h = type.width / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + type.height, z + h);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + type.eyeHeight, z);
    }

    /** Unit view vector: yaw 0 faces +z, yaw 90 faces -x, positive pitch looks down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public double distanceToSqr(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean value) {
        invisible = value;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    /** The custom name, else the type's path in words ("ender_dragon" reads "Ender dragon"). */
    public Component getName() {
        if (customName != null) return customName;
        String path = EntityType.getKey(type).getPath().replace('_', ' ');
        return Component.literal(Character.toUpperCase(path.charAt(0)) + path.substring(1));
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void startRiding(Entity mount) {
        vehicle = mount;
    }
}
