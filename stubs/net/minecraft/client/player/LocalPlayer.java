/* Stand-in for the game's client-side player (stubs/, not part of the mod). */
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {}
