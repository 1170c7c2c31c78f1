/* Stand-in for the game's client world (stubs/, not part of the mod): a list of entities, a flat
 * ground (every block below y = 0 is solid) plus single solid blocks, and a game clock. clip traces a
 * segment through the blocks cell by cell. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();
    private long gameTime;

    public void addEntity(Entity e) {
        entities.add(e);
    }

    public void setSolid(int x, int y, int z) {
        solid.add(List.of(x, y, z));
    }

    public boolean isSolid(int x, int y, int z) {
        return y < 0 || solid.contains(List.of(x, y, z));
    }

    /** One game tick: the clock advances and every entity ticks. */
    public void tick() {
        gameTime++;
        entities.forEach(Entity::tick);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    /** The first solid block on the segment, or a miss at its end. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 d = ctx.getTo().subtract(from);
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        if (isSolid(cell[0], cell[1], cell[2])) return new BlockHitResult(from, false);
        double[] p = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z};
        int[] step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] > 0 ? 1 : dir[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dir[i]);
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY
                    : ((step[i] > 0 ? cell[i] + 1 : cell[i]) - p[i]) / dir[i];
        }
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[axis];
            if (t > 1.0) return new BlockHitResult(ctx.getTo(), true);
            cell[axis] += step[axis];
            next[axis] += delta[axis];
            if (isSolid(cell[0], cell[1], cell[2])) return new BlockHitResult(from.add(d.scale(t)), false);
        }
    }
}
