/*
 * Keeps a short list of entities that get always-on name labels, rebuilt every fourth client tick.
 * A refresh scans a box around the player, keeps TargetSelector candidates within a spherical
 * radius, sorts them closest first, keeps at most 24 and classifies each one. getNearby hands
 * renderers the last built list. The list is emptied when the player is missing or spectating,
 * when the feature is off, or when visibility is not ALWAYS.
 */
package com.gartevan.targethighlight;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The set of entities that always-on name labels are drawn for, refreshed on a slow
 * tick so rendering never scans the world itself.
 *
 * <p>The nearby list is sorted closest-first and capped at {@link #MAX_LABELS}.</p>
 */
public final class LabelTargets {

    private static final int REFRESH_TICKS = 4;
    private static final int MAX_LABELS = 24;

    /** A label entry with its classification, resolved once per refresh. */
    public static final class Entry {

        public final LivingEntity entity;
        public final Tier tier;

        Entry(LivingEntity entity, Tier tier) {
            this.entity = entity;
            this.tier = tier;
        }
    }

    /**
     * Each refresh builds a new list and swaps it in rather than editing the one already handed
     * out.
     */
    private static List<Entry> nearby = List.of();
    /**
     * Only counts active ticks, and clear() does not reset it.
     */
    private static int counter;

    private LabelTargets() {}

    public static List<Entry> getNearby() {
        return nearby;
    }

    public static void clear() {
        nearby = List.of();
    }

    public static void tick(Minecraft mc) {
        Player player = mc.player;
        ClientLevel level = mc.level;

        if (player == null || level == null || player.isSpectator()
                || !THConfig.ENABLED.get() || !THConfig.LABEL_ENABLED.get()) {
            clear();
            return;
        }
        // Refreshes fall on counter values 4, 8, 12 and so on.
        if (++counter % REFRESH_TICKS != 0) return;

        // HOVERED mode keeps this list empty.
        if (THConfig.LABEL_VISIBILITY.get() != LabelVisibility.ALWAYS) {
            nearby = List.of();
            return;
        }

        // Scans 4 blocks beyond the configured label render distance.
        double range = THConfig.LABEL_RENDER_DISTANCE.get() + 4.0;
        boolean hostileOnly = THConfig.HOSTILE_ONLY.get();

        List<LivingEntity> found = level.getEntitiesOfClass(
            LivingEntity.class,
            player.getBoundingBox().inflate(range),
            e -> TargetSelector.isCandidate(player, e, hostileOnly)
                && e.distanceToSqr(player) <= range * range
        );
        // Sorting before the cap keeps the nearest entities when more than MAX_LABELS are found.
        found.sort(Comparator.comparingDouble(e -> e.distanceToSqr(player)));
        List<Entry> list = new ArrayList<>(Math.min(found.size(), MAX_LABELS));
        for (int i = 0; i < found.size() && i < MAX_LABELS; i++) {
            LivingEntity e = found.get(i);
            list.add(new Entry(e, EntityClassifier.classify(e)));
        }

        nearby = list;
    }
}
