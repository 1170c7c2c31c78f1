/* Stand-in for the game's camera (stubs/, not part of the mod): position and orientation from a yaw
 * and pitch, with the left and up vectors and the rotation that faces a billboard to it. */
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forward = new Vector3f(0, 0, 1);
    private final Vector3f left = new Vector3f(1, 0, 0);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Quaternionf rotation = new Quaternionf();

    /** Places the camera; yaw 0 faces +z, positive pitch looks down. */
    public void setup(Vec3 pos, float yaw, float pitch) {
        position = pos;
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        forward.set(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        left.set(Math.cos(y), 0, Math.sin(y));
        forward.cross(left, up).normalize();
        // Columns: local x to the right, local y up, local z back toward the viewer.
        Matrix3f basis = new Matrix3f(new Vector3f(left).negate(), up, new Vector3f(forward).negate());
        rotation.setFromNormalized(basis);
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vector3f getLeftVector() {
        return left;
    }

    public Vector3f getUpVector() {
        return up;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
