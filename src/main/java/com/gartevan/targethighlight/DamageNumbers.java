/*
 * Shows floating damage and optional healing numbers by diffing the health of nearby living
 * entities once per client tick. tick() keeps a per-entity baseline in TRACKED, expires old popups
 * and calls spawn() for any change at or above the configured minimum; spawn() fixes the popup's
 * world position, text, colour and size. onRenderLevel reads POPUPS each frame, derives each
 * popup's age from tickCounter plus the partial tick, and animates rise, scale and fade before
 * queuing the text through WorldText. tickCounter only advances while the feature is active, and
 * everything is cleared when it is turned off or on logout.
 */
package com.gartevan.targethighlight;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Floating numbers above nearby living entities: damage in the configured colour,
 * healing in green, on every change in health.
 *
 * <p>Change is detected by polling health once per tick and diffing:</p>
 * <ul>
 *   <li>An entity seen for the first time gets no popup (its baseline is taken
 *       silently), so entities loading into range never spawn a false hit.</li>
 *   <li>Newly tracked entities only count after a short settling window.</li>
 *   <li>Healing is opt-in.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
public final class DamageNumbers {

    private static final Random RANDOM = new Random();

    /**
     * Cap on live popups; at the cap the oldest is dropped to make room.
     */
    private static final int MAX_ACTIVE = 32;
    /** Ticks a newly tracked entity must exist before its health changes count. */
    private static final int SETTLE_TICKS = 10;
    /**
     * Total upward drift in blocks over a popup's lifetime.
     */
    private static final float RISE_HEIGHT = 0.9f;

    private static final int HEAL_RGB = 0x55FF55;
    /** Used when a config hex fails to parse. */
    private static final int FALLBACK_RGB = 0xFF6B5A;

    /**
     * Last health seen for an entity and how many ticks it has been compared since its baseline;
     * seen starts at 0.
     */
    private static final class Tracked {

        float health;
        int seen;
    }

    /**
     * World position fixed at spawn; spawnTick is measured in tickCounter ticks, and sizeFactor is
     * 1.35 for big hits.
     */
    private static final class Popup {

        double x, y, z;
        int spawnTick;
        String text;
        int rgb;
        float sizeFactor;
    }

    /**
     * Keyed by entity id and pruned every tick to the ids still in range.
     */
    private static final Map<Integer, Tracked> TRACKED = new HashMap<>();
    private static final List<Popup> POPUPS = new ArrayList<>();
    /**
     * Clock for popup ages; it pauses while the feature is disabled.
     */
    private static int tickCounter;
    private static boolean loggedSpawn;
    private static boolean loggedDraw;

    private DamageNumbers() {}

    public static void clear() {
        TRACKED.clear();
        POPUPS.clear();
    }

    public static void tick(Minecraft mc) {
        if (!THConfig.ENABLED.get() || !THConfig.DAMAGE_ENABLED.get()
                || mc.player == null || mc.level == null) {
            // Clearing here means re-enabling starts with fresh baselines instead of firing
            // changes that built up while off.
            if (!TRACKED.isEmpty() || !POPUPS.isEmpty()) clear();
            return;
        }

        tickCounter++;

        // Expire finished popups.
        int duration = THConfig.DAMAGE_DURATION.get();
        // Matches the render cutoff at age 1: with a duration of 20, a popup spawned at tick 100
        // is removed at tick 120.
        POPUPS.removeIf(p -> tickCounter - p.spawnTick >= duration);

        Player player = mc.player;
        double range = THConfig.DAMAGE_RANGE.get();
        double min = THConfig.DAMAGE_MIN.get();
        boolean showHealing = THConfig.DAMAGE_SHOW_HEALING.get();
        boolean onlyTarget = THConfig.DAMAGE_ONLY_TARGET.get();
        LivingEntity target = TargetSelector.getTarget();

        // Inflating the player's box scans a cube of half-width range; players and armour stands
        // never get numbers.
        List<LivingEntity> nearby = mc.level.getEntitiesOfClass(
            LivingEntity.class,
            player.getBoundingBox().inflate(range),
            e -> e != player && !(e instanceof Player)
                && !(e instanceof ArmorStand) && !e.isRemoved()
        );

        Set<Integer> seen = new HashSet<>();
        for (LivingEntity e : nearby) {
            int id = e.getId();
            seen.add(id);
            float health = e.getHealth();
            // A NaN reading is skipped, but the id was already marked seen, so an existing
            // baseline survives.
            if (Float.isNaN(health)) continue;

            Tracked t = TRACKED.get(id);
            if (t == null) {
                // Baseline only: no popup for an entity we never saw before.
                t = new Tracked();
                t.health = health;
                TRACKED.put(id, t);
                continue;
            }

            // Positive for damage, negative for healing: going from 20 to 14.5 health gives 5.5.
            float change = t.health - health;
            t.health = health;
            t.seen++;

            // The baseline keeps updating during the window, so changes in the first nine compared
            // ticks are absorbed silently.
            if (t.seen < SETTLE_TICKS) continue; // settling window
            // Health is already updated for non-targets, so switching target never releases a
            // built-up difference.
            if (onlyTarget && e != target) continue;

            if (change >= min) {
                spawn(e, change, false);
            } else if (showHealing && -change >= min) {
                spawn(e, -change, true);
            }
        }

        // Entities that left range or were removed lose their baseline and count as first
        // sightings if they return.
        TRACKED.keySet().retainAll(seen);
    }

    private static void spawn(LivingEntity e, float amount, boolean heal) {
        // Index 0 is the oldest because add() appends.
        if (POPUPS.size() >= MAX_ACTIVE) POPUPS.remove(0);

        // Spawn point stays fixed; only the rise is animated, so popups never drift sideways.
        double spread = Math.max(0.4, e.getBbWidth());
        Popup p = new Popup();
        p.x = e.getX() + (RANDOM.nextDouble() - 0.5) * spread;
        // Starts at 80% of the entity's height plus up to 0.2 blocks of jitter.
        p.y = e.getY() + e.getBbHeight() * 0.8 + RANDOM.nextDouble() * 0.2;
        p.z = e.getZ() + (RANDOM.nextDouble() - 0.5) * spread;
        p.spawnTick = tickCounter;
        p.text = (heal ? "+" : "") + format(amount);

        // Floor of 1 keeps the percentage finite for entities reporting zero max health.
        float max = Math.max(1.0f, e.getMaxHealth());
        int bigPercent = THConfig.DAMAGE_BIG_PERCENT.get();
        // With max health 20 and a big percent of 25, a 5-point hit is 25% and counts as big; a
        // setting of 0 turns big hits off, and heals are never big.
        boolean big = !heal && bigPercent > 0 && (amount / max * 100.0f) >= bigPercent;

        if (heal) {
            p.rgb = HEAL_RGB;
        } else {
            p.rgb = THConfig.hexToRgb(
                big ? THConfig.DAMAGE_BIG_HEX.get() : THConfig.DAMAGE_HEX.get(),
                FALLBACK_RGB
            );
        }
        p.sizeFactor = big ? 1.35f : 1.0f;
        POPUPS.add(p);

        if (!loggedSpawn) {
            loggedSpawn = true;
            LogUtils.getLogger().info(
                "[targethighlight] first damage popup: {} at {} {} {}",
                p.text, p.x, p.y, p.z
            );
        }
    }

    private static String format(float amount) {
        // From 10 up the amount is rounded to a whole number, so 12.4 shows as 12; below that one
        // decimal is kept, so 4.5 stays 4.5 and 3.0 becomes 3.
        if (amount >= 10.0f) return Integer.toString(Math.round(amount));
        String s = String.format(Locale.ROOT, "%.1f", amount);
        // Drop a trailing ".0" so whole hits read cleanly.
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per render stage, so drawing is limited to this stage to avoid
        // queuing text several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (POPUPS.isEmpty()) return;
        if (!THConfig.ENABLED.get() || !THConfig.DAMAGE_ENABLED.get()) return;

        WorldText.beginFrame(event);
        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        // Adding the partial tick to the tick-based age smooths motion between client ticks.
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        float duration = THConfig.DAMAGE_DURATION.get();
        float userScale = THConfig.DAMAGE_SCALE.get().floatValue();

        if (!loggedDraw) {
            loggedDraw = true;
            LogUtils.getLogger().info(
                "[targethighlight] first damage render pass with {} popups",
                POPUPS.size()
            );
        }

        for (Popup p : POPUPS) {
            // Age runs from 0 to 1: with a duration of 20, a popup 5 ticks old at partial 0.5 has
            // age 0.275.
            float age = (tickCounter - p.spawnTick + partial) / duration;
            if (age < 0 || age >= 1) continue;

            // Ease-out rise: fast at first, settling at the end.
            float rise = RISE_HEIGHT * (1.0f - (1.0f - age) * (1.0f - age));

            // Coordinates are made relative to the camera position.
            double x = p.x - cam.x;
            double y = p.y + rise - cam.y;
            double z = p.z - cam.z;

            // Grow with distance so far hits stay readable.
            double dist = Math.sqrt(x * x + y * y + z * z);
            // Scale is 1 up to 10 blocks away, grows linearly, and caps at 3 from 30 blocks.
            float distanceScale = (float) Mth.clamp(dist / 10.0, 1.0, 3.0);

            // Brief pop-in, then hold and fade at the end.
            float pop = age < 0.15f ? 0.6f + 0.4f * (age / 0.15f) : 1.0f;
            float s = 0.03f * userScale * p.sizeFactor * distanceScale * pop;

            // Fully opaque until 60% of the lifetime, then a linear fade with a floor of 8; at age
            // 0.8 alpha is 127.
            int alpha = age < 0.6f ? 255 : Math.max(8, (int) (255 * (1.0f - (age - 0.6f) / 0.4f)));
            // Alpha goes into the top byte to form an ARGB colour.
            int color = (alpha << 24) | p.rgb;

            WorldText.queue(x, y, z, Component.literal(p.text), color, s, true, false);
        }
    }
}
