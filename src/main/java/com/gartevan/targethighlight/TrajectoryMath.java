/*
 * Pure math for projectile aiming, using a per-tick velocity decay of 0.99 and gravity of 0.05.
 * inertiaSum gives the closed form of the geometric series of decayed velocities. solveAim scans
 * the miss function f in half-tick steps for the first time at which the projectile's travel
 * reaches the offset to the predicted point, bisects that bracket, and returns the normalised aim
 * with its flight time.
 */
package com.gartevan.targethighlight;

/** Shared ranged math: per-tick drag (0.99) and gravity (0.05) summed as an inertia series, plus
 *  the time-of-flight solve to a moving target point. Pure math — no vanilla references. */
final class TrajectoryMath {

    private TrajectoryMath() {}

    static final double INERTIA = 0.99;
    static final double GRAVITY = 0.05;
    /**
     * 0.05 / 0.01 = 5. Over n ticks the gravity drop is G_SUM·(n − s(n)).
     */
    private static final double G_SUM = GRAVITY / (1.0 - INERTIA);

    /** Σ_{i=0}^{n−1} INERTIA^i, extended to fractional n. */
    static double inertiaSum(double n) {
        // Geometric series in closed form. n=1 gives 1, n=2 gives 1.99, and large n approaches
        // 100.
        return (1.0 - Math.pow(INERTIA, n)) / (1.0 - INERTIA);
    }

    /** @param ticks fractional time of flight to the aimed point. */
    static final class Aim {
        final double dx, dy, dz, ticks;

        Aim(double dx, double dy, double dz, double ticks) {
            this.dx = dx; this.dy = dy; this.dz = dz; this.ticks = ticks;
        }
    }

    /**
     * Intercept solve: finds the smallest n where
     * f(n) = |r + u·n − m·s(n) + ŷ·G_SUM·(n − s(n))| − speed·s(n) drops to zero, with s the inertia
     * sum. Scanned in half-tick steps for the first sign change, then bisected. Returns the unit aim
     * vector plus the time of flight, or null if none is found.
     */
    static Aim solveAim(double rx, double ry, double rz, double ux, double uy, double uz,
                         double mx, double my, double mz, double speed, int maxTicks) {
        // s(0) is 0, so f(0) is |r|. It is non-positive only when the offset is the zero vector.
        double prevN = 0.0;
        double prevF = f(0, rx, ry, rz, ux, uy, uz, mx, my, mz, speed);
        if (prevF <= 0.0) {
            return null; // no positive time of flight
        }
        // Stops at maxTicks. A target that the projectile never catches in that time yields null.
        for (double n = 0.5; n <= maxTicks; n += 0.5) {
            double fn = f(n, rx, ry, rz, ux, uy, uz, mx, my, mz, speed);
            if (fn <= 0.0) {
                double lo = prevN;
                double hi = n;
                // 40 halvings shrink the half-tick bracket to about 5e-13 ticks; lo always stays
                // on the positive side.
                for (int i = 0; i < 40; i++) {
                    double mid = (lo + hi) * 0.5;
                    if (f(mid, rx, ry, rz, ux, uy, uz, mx, my, mz, speed) > 0.0) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                double t = (lo + hi) * 0.5;
                double s = inertiaSum(t);
                // Rebuilds the same offset as f at the solved time, then normalises it into a
                // launch direction.
                double ex = rx + ux * t - mx * s;
                double ey = ry + uy * t - my * s + (t - s) * G_SUM;
                double ez = rz + uz * t - mz * s;
                double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
                // A zero-length offset has no direction to normalise.
                if (len < 1.0e-9) {
                    return null;
                }
                return new Aim(ex / len, ey / len, ez / len, t);
            }
            prevN = n;
            prevF = fn;
        }
        return null; // unreachable within maxTicks
    }

    private static double f(double n, double rx, double ry, double rz, double ux, double uy,
                             double uz, double mx, double my, double mz, double speed) {
        double s = inertiaSum(n);
        // u moves the point linearly with n, while m is scaled by the decaying inertia sum.
        double ex = rx + ux * n - mx * s;
        double ey = ry + uy * n - my * s + (n - s) * G_SUM;
        double ez = rz + uz * n - mz * s;
        // speed·s(n) is the distance covered by a projectile launched at that speed under the
        // per-tick decay.
        return Math.sqrt(ex * ex + ey * ey + ez * ez) - speed * s;
    }
}
