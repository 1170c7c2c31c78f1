/* Stand-in for the game's frame timer (stubs/, not part of the mod). */
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    /** Fraction 0..1 of the game tick that has passed at this frame. */
    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
