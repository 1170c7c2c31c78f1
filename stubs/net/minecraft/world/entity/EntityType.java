/* Stand-in for the game's entity type (stubs/, not part of the mod): id, size, eye height and tags. */
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER =
            new EntityType<>(ResourceLocation.withDefaultNamespace("player"), 0.6f, 1.8f, 1.62f, Set.of());
    public static final EntityType<Entity> ARMOR_STAND =
            new EntityType<>(ResourceLocation.withDefaultNamespace("armor_stand"), 0.5f, 1.975f, 1.7f, Set.of());

    private final ResourceLocation id;
    final float width;
    final float height;
    final float eyeHeight;
    private final Set<TagKey<EntityType<?>>> tags;

    public EntityType(ResourceLocation id, float width, float height, float eyeHeight, Set<TagKey<EntityType<?>>> tags) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.tags = tags;
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return type.id;
    }

    /**
     * Tags are the fixed set given to the constructor, unlike the game, whose entity-type tags are
     * bound from loaded data.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }
}
