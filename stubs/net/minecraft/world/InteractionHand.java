/* Stand-in for the game's hand enum (stubs/, not part of the mod). */
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
