/*
 * Looks up the attack range Better Combat assigns to a held item through reflection, returning
 * -1.0 whenever no usable range comes back. The first call to getAttackRange runs init(), which
 * checks the mod list and resolves the registry's static getAttributes method once, caching the
 * outcome in initialised and available. The attackRange accessor is resolved lazily from the
 * runtime class of the first non-null attributes object and reused after that. Any failure during
 * a lookup sets available to false, and because initialised stays true, later calls return -1.0
 * for the rest of the session without retrying.
 */
package com.gartevan.targethighlight;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * Optional integration with Better Combat.
 *
 * <p>When Better Combat is installed, the in-reach indicator uses the attack range
 * Better Combat reports for the held weapon.</p>
 *
 * <p>This class never imports anything from Better Combat. The registry class and
 * its methods are only resolved reflectively, and only after the mod list confirms
 * the {@code bettercombat} mod is present. Any failure degrades to vanilla reach
 * behaviour.</p>
 */
public final class BetterCombatCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String MOD_ID = "bettercombat";
    private static final String REGISTRY_CLASS = "net.bettercombat.logic.WeaponRegistry";

    /**
     * One-time latch: once initialised is set, init() only reports the cached available flag and
     * never resolves again.
     */
    private static boolean initialised;
    private static boolean available;

    private static Method getAttributes;
    /**
     * Taken from the concrete class of the first attributes object returned, so every later lookup
     * assumes the same class.
     */
    private static Method attackRange;

    private BetterCombatCompat() {}

    /**
     * The attack range Better Combat reports for {@code stack}, or {@code -1.0}
     * when unavailable (mod not installed, weapon unknown, lookup failure).
     * Callers should fall back to the vanilla reach attribute in that case.
     */
    public static double getAttackRange(ItemStack stack) {
        // Empty stacks skip the lookup entirely, and init() is true only after getAttributes was
        // resolved.
        if (stack.isEmpty() || !init()) return -1.0;
        try {
            // Invoked with a null receiver because the resolved method is static.
            Object attributes = getAttributes.invoke(null, stack);
            if (attributes == null) return -1.0;
            if (attackRange == null) {
                attackRange = attributes.getClass().getMethod("attackRange");
            }
            Object value = attackRange.invoke(attributes);
            if (!(value instanceof Number number)) return -1.0;
            double range = number.doubleValue();
            // A zero or negative range is reported as -1.0, so callers treat it like an unknown
            // weapon.
            return range > 0.0 ? range : -1.0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Turns the integration off permanently, since init() now returns this cached false.
            available = false;
            LOGGER.warn("[TargetHighlight] Better Combat range lookup failed, falling back to vanilla reach: {}", e.toString());
            return -1.0;
        }
    }

    private static boolean init() {
        if (initialised) return available;
        initialised = true;

        ModList mods = ModList.get();
        // Returns with initialised already set, so a missing mod (or a null mod list on the first
        // call) is never checked again.
        if (mods == null || !mods.isLoaded(MOD_ID)) return false;

        try {
            // Loads the class without running its static initialiser; only the method handle is
            // needed here.
            Class<?> registry = Class.forName(REGISTRY_CLASS, false, BetterCombatCompat.class.getClassLoader());
            getAttributes = registry.getMethod("getAttributes", ItemStack.class);
            available = true;
            LOGGER.info("[TargetHighlight] Better Combat detected: the in-reach indicator uses weapon attack ranges");
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("[TargetHighlight] Better Combat is installed but its API was not found, using vanilla reach: {}", e.toString());
        }
        return available;
    }
}
