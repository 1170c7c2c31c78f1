/* Stand-in for the game's attribute (stubs/, not part of the mod): an id and its default value. */
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {}
