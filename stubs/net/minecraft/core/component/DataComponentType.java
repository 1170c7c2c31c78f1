/* Stand-in for the game's item component type (stubs/, not part of the mod). */
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
