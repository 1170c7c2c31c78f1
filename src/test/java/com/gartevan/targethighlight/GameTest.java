/*
 * Base class for the mod's tests, giving each test a new Game. Its static helpers pick out of a
 * rendered frame the texts, the batches of one render type, or the colours of the lightning
 * vertices.
 */
package com.gartevan.targethighlight;

import com.gartevan.targethighlight.example.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.MultiBufferSource.Batch;
import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;

/** Starts each test with a fresh config file and a freshly loaded mod, its per-session state cleared. */
abstract class GameTest {
    Game game;

    @BeforeEach
    void startGame() throws IOException {
        // The file is deleted before the Game is built, so the mod loads with default config
        // values.
        Files.deleteIfExists(Game.CONFIG_FILE);
        game = new Game();
        // Logging out clears any session state a previous test left in the mod's static fields.
        game.logout();
    }

    LivingEntity zombie(double x, double z) {
        // The zombie is hostile, has 20 health, stands at height 0, has no custom name and is not
        // tagged as a boss.
        return game.spawn("minecraft:zombie", x, 0, z, 20, null, false, true);
    }

    static List<Text> texts(List<Batch> frame) {
        return frame.stream().flatMap(b -> b.texts.stream()).toList();
    }

    static Stream<Batch> of(List<Batch> frame, RenderType type) {
        // Batches are matched by identity, so the type passed in must be the same instance the
        // renderer used.
        return frame.stream().filter(b -> b.type == type);
    }

    /** Colours of the lightning-type vertices, in drawing order. */
    static List<Integer> lightning(List<Batch> frame) {
        return of(frame, RenderType.lightning()).flatMap(b -> b.vertices.stream()).map(v -> v.argb).toList();
    }
}
