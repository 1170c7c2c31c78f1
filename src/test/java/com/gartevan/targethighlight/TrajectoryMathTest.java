package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TrajectoryMathTest {

    @Test
    void solveAimHitsAMovingPointOrGivesNull() {
        // Target 20 blocks ahead, moving 0.2 blocks a tick sideways; a 3 blocks-a-tick shot.
        TrajectoryMath.Aim aim = TrajectoryMath.solveAim(0, 0, 20, 0.2, 0, 0, 0, 0, 0, 3.0, 80);
        assertNotNull(aim);
        assertEquals(1.0, Math.sqrt(aim.dx * aim.dx + aim.dy * aim.dy + aim.dz * aim.dz), 1e-9);
        // Flying along the aim for the solved time, with drag and gravity, ends where the target is.
        double s = TrajectoryMath.inertiaSum(aim.ticks);
        double drop = TrajectoryMath.GRAVITY / (1 - TrajectoryMath.INERTIA) * (aim.ticks - s);
        assertEquals(0.2 * aim.ticks, 3.0 * s * aim.dx, 1e-6);
        assertEquals(0.0, 3.0 * s * aim.dy - drop, 1e-6);
        assertEquals(20.0, 3.0 * s * aim.dz, 1e-6);

        assertNull(TrajectoryMath.solveAim(0, 0, 200, 0, 0, 0, 0, 0, 0, 1.0, 80));
        assertNull(TrajectoryMath.solveAim(0, 0, 0, 0, 0, 0, 0, 0, 0, 3.0, 80));
    }
}
