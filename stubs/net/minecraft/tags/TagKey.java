/* Stand-in for the game's tag key (stubs/, not part of the mod). */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {}
