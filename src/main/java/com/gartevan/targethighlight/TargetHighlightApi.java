/*
 * Keeps a static list of predicates that ringSuppressed checks against a target entity. Because
 * the list is copy-on-write, registration and iteration can run on different threads without
 * locking, and each loop walks a snapshot taken when it starts.
 */
package com.gartevan.targethighlight;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

/**
 * Small extension API that lets other code make the target ring stand down for
 * particular entities.
 *
 * <p>The ring is suppressed whenever any registered predicate returns true for
 * the current target.
 */
public final class TargetHighlightApi {
    private static final List<Predicate<LivingEntity>> RING_SUPPRESSORS = new CopyOnWriteArrayList<>();

    private TargetHighlightApi() {
    }

    /**
     * Register a predicate that hides the target ring for the entities it accepts.
     * A throwing predicate is ignored.
     */
    public static void addRingSuppressor(Predicate<LivingEntity> suppressor) {
        RING_SUPPRESSORS.add(suppressor);
    }

    /**
     * Returns true at the first predicate that accepts the target, so later predicates are not
     * called. Returns false when none accepts or none is registered. A predicate that throws a
     * RuntimeException is skipped and the next one is tried.
     */
    public static boolean ringSuppressed(LivingEntity target) {
        for (Predicate<LivingEntity> p : RING_SUPPRESSORS) {
            try {
                if (p.test(target)) return true;
            } catch (RuntimeException ignored) {
                // a broken suppressor must not take the ring down
            }
        }
        return false;
    }
}
