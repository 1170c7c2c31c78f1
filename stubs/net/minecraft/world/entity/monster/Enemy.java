/* Stand-in for the game's hostile-mob marker (stubs/, not part of the mod). */
package net.minecraft.world.entity.monster;

public interface Enemy {}
