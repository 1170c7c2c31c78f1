/*
 * Maps an entity type's registry id to a Tier. classify() tests the boss list first, then (when
 * enabled) the common boss tag, then the custom list, and returns NORMAL otherwise, so an id on
 * both lists is BOSS. The blacklist is checked separately through isBlacklisted and plays no part
 * in classify().
 */
package com.gartevan.targethighlight;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.Tags;

/**
 * Classifies a candidate entity into a {@link Tier} using the user-configured ID
 * lists, with the common boss tag as an optional fallback for modded bosses.
 */
public final class EntityClassifier {

    private static final IdListMatcher BLACKLIST = new IdListMatcher(THConfig.BLACKLIST::get);
    private static final IdListMatcher BOSSES = new IdListMatcher(THConfig.BOSS_IDS::get);
    private static final IdListMatcher CUSTOM = new IdListMatcher(THConfig.CUSTOM_IDS::get);

    private EntityClassifier() {}

    /** {@code true} when the entity is on the blacklist. */
    public static boolean isBlacklisted(LivingEntity e) {
        return BLACKLIST.matches(EntityType.getKey(e.getType()));
    }

    public static Tier classify(LivingEntity e) {
        var type = e.getType();
        ResourceLocation id = EntityType.getKey(type);

        if (BOSSES.matches(id)) return Tier.BOSS;
        // Runs before the custom list, so a tagged boss that is also listed as custom still
        // becomes BOSS.
        if (THConfig.BOSS_FROM_TAG.get() && type.is(Tags.EntityTypes.BOSSES)) return Tier.BOSS;
        if (CUSTOM.matches(id)) return Tier.CUSTOM;

        return Tier.NORMAL;
    }
}
