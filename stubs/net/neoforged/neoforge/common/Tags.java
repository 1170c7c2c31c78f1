/* Stand-in for the loader's common tags (stubs/, not part of the mod): only the tag the mod reads. */
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class Tags {
    private Tags() {}

    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES =
                new TagKey<>("entity_type", ResourceLocation.fromNamespaceAndPath("c", "bosses"));

        private EntityTypes() {}
    }
}
