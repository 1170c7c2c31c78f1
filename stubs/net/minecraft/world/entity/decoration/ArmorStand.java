/* Stand-in for the game's armour stand (stubs/, not part of the mod). */
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends LivingEntity {
    public ArmorStand() {
        super(EntityType.ARMOR_STAND, 20f);
    }
}
