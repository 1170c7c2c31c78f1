/* Stand-in for the game's attribute list (stubs/, not part of the mod): only what the mod reads. */
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** Blocks within which the player can hit an entity. */
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute("player.entity_interaction_range", 3.0);

    private Attributes() {}
}
