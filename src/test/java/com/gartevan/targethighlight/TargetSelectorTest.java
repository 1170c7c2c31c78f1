/*
 * Checks target choice. A visible zombie wins over a nearer, better-aimed one behind two solid
 * blocks, and a target gone out of range is kept for a grace period, then cleared.
 * EntityClassifier tiers, the hostile-only rule and the blacklist decide which entities are
 * candidates.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TargetSelectorTest extends GameTest {

    @Test
    void picksBestVisibleCandidateKeepsItThroughGraceThenDrops() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        // The nearer, better-aimed zombie stands behind a wall; the other is in plain sight.
        zombie(-0.4, 2);
        LivingEntity visible = zombie(1.2, 3);
        // These blocks at x -1, heights 0 and 1, z 1 lie on the line from the origin to the zombie
        // at (-0.4, 2), which crosses z 1 at x -0.2.
        game.mc.level.setSolid(-1, 0, 1);
        game.mc.level.setSolid(-1, 1, 1);
        game.tick(2);
        assertSame(visible, TargetSelector.getTarget());

        // Out of range, it is kept through the grace ticks, then dropped.
        visible.moveTo(1.2, 0, 30);
        // Kept after 8 ticks but gone after 14, so the grace ends somewhere after tick 8 and by
        // tick 14.
        game.tick(8);
        assertSame(visible, TargetSelector.getTarget());
        game.tick(6);
        assertNull(TargetSelector.getTarget());
    }

    @Test
    void tiersBlacklistAndHostileRule() {
        LivingEntity tagged = game.spawn("somemod:golem_king", 0, 0, 3, 200, null, true, true);
        LivingEntity listedBoss = game.spawn("minecraft:wither", 0, 0, 3, 300, null, false, true);
        LivingEntity custom = game.spawn("minecraft:warden", 0, 0, 3, 500, null, false, false);
        LivingEntity cow = game.spawn("minecraft:cow", 0, 0, 3, 10, null, false, false);
        assertEquals(Tier.BOSS, EntityClassifier.classify(tagged));
        assertEquals(Tier.BOSS, EntityClassifier.classify(listedBoss));
        assertEquals(Tier.CUSTOM, EntityClassifier.classify(custom));
        THConfig.BOSS_FROM_TAG.set(false);
        // The golem king's BOSS tier comes only from its tag: with BOSS_FROM_TAG off it falls to
        // NORMAL.
        assertEquals(Tier.NORMAL, EntityClassifier.classify(tagged));

        // Hostile-only admits enemies and anything above NORMAL, never a plain animal.
        assertTrue(TargetSelector.isCandidate(game.mc.player, custom, true));
        assertFalse(TargetSelector.isCandidate(game.mc.player, cow, true));
        assertTrue(TargetSelector.isCandidate(game.mc.player, cow, false));
        // The player never counts as its own candidate, even with the hostile rule off.
        assertFalse(TargetSelector.isCandidate(game.mc.player, game.mc.player, false));

        // A namespace wildcard covers every minecraft id, so the wither is refused while the
        // somemod golem king still passes.
        THConfig.BLACKLIST.set(List.of("minecraft:*"));
        assertFalse(TargetSelector.isCandidate(game.mc.player, listedBoss, false));
        assertTrue(TargetSelector.isCandidate(game.mc.player, tagged, false));
    }
}
