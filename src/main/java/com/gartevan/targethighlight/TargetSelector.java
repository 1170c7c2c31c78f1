/*
 * Holds the client's targeting state in static fields. tick updates it once per client tick, and
 * the renderer reads it through the getters. updateTarget first checks the config, the world,
 * spectator mode and the held weapon. It then latches the ranged-aiming state, drops a dead or
 * removed target every tick, and runs acquire only every ACQUIRE_INTERVAL_TICKS. acquire ranks
 * candidates by angle from the look direction plus weighted distance, with a bonus that favours
 * keeping the current target. A target that stops being found is kept for LOSE_GRACE_TICKS. tick
 * then recomputes inReach, either from draw charge or from eye-to-hitbox distance.
 */
package com.gartevan.targethighlight;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Client-side target state, re-acquired every {@link THConfig#ACQUIRE_INTERVAL_TICKS} ticks.
 *  Candidates pass cheap filters first (alive, visible, not blacklisted); the cone, range and
 *  optional line-of-sight checks then rank them by angle and distance. Classification stays in
 *  {@link EntityClassifier}. */
public final class TargetSelector {

    private static LivingEntity target;
    /**
     * Advances only on ticks that pass every gate, so the acquire interval, linger and grace all
     * count active ticks.
     */
    private static int tickCounter;
    /**
     * Counter value of the last acquisition that found something; the lose-grace window is
     * measured from it.
     */
    private static int lastSeenTick;
    /**
     * Classification of the last acquired target. Clearing the target does not reset it.
     */
    private static Tier tier = Tier.NORMAL;
    private static boolean inReach;
    private static boolean rangedActive;   // aiming a ranged weapon (or configured as HOLDING)
    private static float charge;           // 0..1 draw progress
    /**
     * Last tick on which ranged mode stays latched; -1 keeps it off because the counter is never
     * negative.
     */
    private static int rangedUntil = -1;
    private static boolean active;

    private TargetSelector() {}

    public static LivingEntity getTarget() {
        return target;
    }

    public static Tier getTier() {
        return tier;
    }

    public static boolean isInReach() {
        return inReach;
    }

    public static boolean isRangedActive() {
        return rangedActive;
    }

    /** 0..1 draw progress of the held ranged weapon. */
    public static float getCharge() {
        return charge;
    }

    /** Whether targeting is currently running (enabled, in a world, weapon check passed). */
    public static boolean isActive() {
        return active;
    }

    /**
     * Drops the lock and the ranged state at once. The tick counter and tier are left as they are.
     */
    public static void clear() {
        target = null;
        active = false;
        resetRanged();
    }

    private static void resetRanged() {
        rangedActive = false;
        charge = 0.0f;
        rangedUntil = -1;
    }

    /** Latch ranged state (with a short "just released" grace so the cone survives the stop-use
     *  frame) and compute the current charge. */
    private static void updateRangedState(Player player, ItemStack held, boolean rangedItem) {
        // Without a recognised ranged weapon, ranged mode and charge reset immediately, with no
        // linger.
        if (!rangedItem) {
            resetRanged();
            return;
        }
        boolean aiming = THConfig.RANGED_TRIGGER.get() == RangedTrigger.HOLDING
                || RangedCheck.isAiming(player, held);
        if (aiming) {
            // Each aiming tick pushes the deadline forward. With the counter at 100 and linger 5,
            // ranged mode holds through tick 105 after release.
            rangedUntil = tickCounter + THConfig.RANGED_LINGER_TICKS.get();
        }
        rangedActive = tickCounter <= rangedUntil;
        // Charge is read only while latched, so it drops to 0 as soon as the linger runs out.
        charge = rangedActive ? RangedCheck.drawProgress(player, held) : 0.0f;
    }

    /** Per-tick update of the target and the in-reach state. */
    public static void tick(Minecraft mc) {
        updateTarget(mc);
        if (target != null && mc.player != null) {
            // ranged takes over the reach test entirely: "in reach" ≡ fully charged
            inReach = rangedActive ? charge >= 0.999f : computeInReach(mc.player, target);
        } else {
            inReach = false;
        }
    }

    private static void updateTarget(Minecraft mc) {
        // Any failed gate clears the lock and ranged state and returns before the counter
        // advances.
        if (!THConfig.ENABLED.get() || mc.player == null || mc.level == null || mc.player.isSpectator()) {
            target = null;
            active = false;
            resetRanged();
            return;
        }

        // a recognized ranged weapon in hand switches acquisition to the ranged range and cone
        ItemStack held = mc.player.getMainHandItem();
        boolean rangedItem = THConfig.RANGED_ENABLED.get() && RangedCheck.isRangedWeapon(held);

        // With weapon-only on, either a ranged weapon or a melee weapon keeps targeting active.
        if (THConfig.WEAPON_ONLY.get() && !rangedItem && !WeaponCheck.isHoldingWeapon(mc.player)) {
            target = null;
            active = false;
            resetRanged();
            return;
        }
        active = true;

        // Incremented before the ranged update, so the linger deadline is compared against this
        // tick.
        tickCounter++;
        updateRangedState(mc.player, held, rangedItem);

        // validation runs every tick so a dead/despawned lock never blinks into a new acquire
        if (target != null && (!target.isAlive() || target.isRemoved())) {
            target = null;
        }
        // Between acquire ticks the lock simply persists, e.g. with interval 4 acquisition runs on
        // counts 4, 8, 12 and so on.
        if (tickCounter % THConfig.ACQUIRE_INTERVAL_TICKS.get() != 0) {
            return;
        }

        LivingEntity found = acquire(mc.player, mc.level);
        if (found != null) {
            target = found;
            tier = EntityClassifier.classify(found);
            lastSeenTick = tickCounter;
        } else if (target != null && tickCounter - lastSeenTick > THConfig.LOSE_GRACE_TICKS.get()) {
            target = null;
        }
    }

    /** "Can I hit it" via the minimum distance from the eye to the hitbox. Uses the vanilla
     *  interaction range plus the config extra; a positive Better Combat attack range replaces the
     *  vanilla range and moves the origin slightly below the eye. */
    private static boolean computeInReach(Player player, LivingEntity e) {
        // OFF disables the reach highlight entirely.
        if (THConfig.IN_REACH_MODE.get() == ReachMode.OFF) {
            return false;
        }
        double reach = player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
        Vec3 origin = player.getEyePosition();
        if (THConfig.IN_REACH_USE_BETTER_COMBAT.get()) {
            double bcRange = BetterCombatCompat.getAttackRange(player.getMainHandItem());
            if (bcRange > 0.0) {
                reach = bcRange;
                // A positive Better Combat range replaces the vanilla one, and the origin drops by
                // 15% of the player's height.
                origin = origin.subtract(0.0, player.getBbHeight() * 0.15, 0.0); // swing origin
            }
        }
        reach += THConfig.IN_REACH_EXTRA.get();
        AABB bb = e.getBoundingBox();
        // Per-axis gap from the origin to the box, zero when the origin lies within the box on
        // that axis. For example, origin x 0 and box x 2..3 give dx 2.
        double dx = Math.max(Math.max(bb.minX - origin.x, 0.0), origin.x - bb.maxX);
        double dy = Math.max(Math.max(bb.minY - origin.y, 0.0), origin.y - bb.maxY);
        double dz = Math.max(Math.max(bb.minZ - origin.z, 0.0), origin.z - bb.maxZ);
        // Compares squared values, which avoids a square root.
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }

    // ------------------------------------------------------------------ acquisition

    private static LivingEntity acquire(Player player, ClientLevel level) {
        // ranged replaces the reach + half-angle with its own bounds; the scoring is identical
        double range;
        double coneDegrees;
        if (rangedActive) {
            range = THConfig.RANGED_RANGE.get();
            coneDegrees = THConfig.RANGED_CONE_HALF_ANGLE.get();
        } else {
            range = player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE)
                    + THConfig.REACH_BONUS.get();
            coneDegrees = THConfig.CONE_HALF_ANGLE.get();
        }
        // Compared against the cosine of each candidate's angle, so the cone test needs no acos
        // for rejected entities.
        double cosCone = Math.cos(Math.toRadians(coneDegrees));
        double sticky = THConfig.STICKY_BONUS.get();
        double distWeight = THConfig.DISTANCE_WEIGHT.get();
        boolean hostileOnly = THConfig.HOSTILE_ONLY.get();
        boolean needSight = THConfig.REQUIRE_LINE_OF_SIGHT.get();

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // The search box is padded by 2 blocks beyond range, so wide entities whose centres lie
        // just outside it are still fetched; exact range is checked below.
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(range + 2.0),
                e -> isCandidate(player, e, hostileOnly));

        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        for (LivingEntity e : nearby) {
            Vec3 d = e.getBoundingBox().getCenter().subtract(eye);
            double dist = d.length();
            // Very close centres are skipped, which also keeps the division below away from
            // near-zero values. Subtracting half the width lets big entities count. For example,
            // with range 4.5 and width 2, centres up to 5.5 away qualify.
            if (dist < 0.1 || dist - e.getBbWidth() * 0.5 > range) {
                continue;
            }
            // look is a unit vector, so dividing by distance gives the cosine of the angle to the
            // entity's centre.
            double cos = d.dot(look) / dist;
            if (cos < cosCone) {
                continue;
            }
            if (needSight && !canSee(level, player, e)) {
                continue;
            }
            // Clamping to 1 keeps acos defined when rounding pushes the cosine slightly above 1.
            double angle = Math.toDegrees(Math.acos(Math.min(1.0, cos)));
            // For example, 10 degrees off and 4 blocks away with weight 2 scores 18. The current
            // target with sticky bonus 5 scores 13, so a newcomer must beat it by more than the
            // bonus.
            double score = angle + dist * distWeight;
            if (e == target) {
                score -= sticky;
            }
            if (score < bestScore) {
                bestScore = score;
                best = e;
            }
        }
        return best;
    }

    /**
     * Cheap checks run in order before classification. The hostile test also admits anything
     * classified above NORMAL.
     */
    static boolean isCandidate(Player player, LivingEntity e, boolean hostileOnly) {
        if (e == player || e instanceof Player || e instanceof ArmorStand) {
            return false; // players and armor stands are never targeted
        }
        if (!e.isAlive() || e.isInvisible() || e == player.getVehicle()) {
            return false;
        }
        if (EntityClassifier.isBlacklisted(e)) {
            return false;
        }
        // hostile-only: vanilla Enemy, or anything classified above NORMAL
        return !hostileOnly || e instanceof Enemy || EntityClassifier.classify(e) != Tier.NORMAL;
    }

    /** Visible if a ray from the eye reaches the lower, center or upper body unobstructed. */
    private static boolean canSee(ClientLevel level, Player player, LivingEntity e) {
        Vec3 eye = player.getEyePosition();
        AABB bb = e.getBoundingBox();
        Vec3 c = bb.getCenter();
        double h = bb.getYsize();
        // Rays go to the box's centre column at 15%, 50% and 85% of its height.
        double[] ys = {bb.minY + h * 0.15, c.y, bb.minY + h * 0.85};
        for (double y : ys) {
            Vec3 point = new Vec3(c.x, y, c.z);
            // Uses visual block shapes and ignores fluids. The first ray that misses every block
            // makes the entity visible.
            BlockHitResult hit = level.clip(new ClipContext(eye, point,
                    ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
            if (hit.getType() == HitResult.Type.MISS) {
                return true;
            }
        }
        return false;
    }
}
