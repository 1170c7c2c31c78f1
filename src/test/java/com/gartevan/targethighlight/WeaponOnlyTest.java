/*
 * Checks that with WEAPON_ONLY on, a target is picked only while the main hand holds a sword, an
 * axe or a ranged weapon. It also checks how the extra list and the axe and ranged switches change
 * which items count.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class WeaponOnlyTest extends GameTest {

    private boolean targets(String item) {
        game.placePlayer(0, 0, 0, 0, 0, item, false);
        game.tick(2);
        return TargetSelector.getTarget() != null;
    }

    @Test
    void targetsOnlyWithAWeaponInHand() {
        THConfig.WEAPON_ONLY.set(true);
        THConfig.RANGED_ENABLED.set(false);
        zombie(0, 2.5);
        assertEquals(List.of(false, false, true, true, true, false),
                List.of(targets("minecraft:air"), targets("minecraft:stick"), targets("minecraft:diamond_sword"),
                        targets("minecraft:iron_axe"), targets("minecraft:bow"), targets("mymod:wand")));
        // mymod:* makes the wand count, while the two switches take axes and bows out.
        THConfig.WEAPON_EXTRA_ITEMS.set(List.of("mymod:*"));
        THConfig.WEAPON_INCLUDE_AXES.set(false);
        THConfig.WEAPON_INCLUDE_RANGED.set(false);
        assertEquals(List.of(true, false, false),
                List.of(targets("mymod:wand"), targets("minecraft:iron_axe"), targets("minecraft:bow")));
    }
}
