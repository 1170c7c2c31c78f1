/* Stand-in for the game's rotation axes (stubs/, not part of the mod), backed by JOML. */
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);

    /** Rotation by the angle in radians about this axis. */
    Quaternionf rotation(float radians);
}
