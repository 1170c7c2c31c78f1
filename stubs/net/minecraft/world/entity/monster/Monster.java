/* Stand-in for the game's hostile mob (stubs/, not part of the mod): a living entity marked Enemy. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Monster extends LivingEntity implements Enemy {
    public Monster(EntityType<?> type, float maxHealth) {
        super(type, maxHealth);
    }
}
