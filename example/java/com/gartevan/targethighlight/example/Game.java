/*
 * The game's part, over the stand-in in stubs/: builds the client with a world and a player, loads the
 * mod as the loader does (constructs TargetHighlightMod with a ModContainer and registers every
 * @EventBusSubscriber class of the mod on a real event bus, the MOD bus or the game bus), posts
 * RegisterKeyMappingsEvent, and then ticks, renders and forwards input the way the game would. Used by
 * the start (Scene) and by the tests.
 */
package com.gartevan.targethighlight.example;

import com.gartevan.targethighlight.TargetHighlightMod;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.Tags;

public final class Game {
    public static final Path CONFIG_FILE = Path.of("config", "targethighlight-client.toml");

    public final Minecraft mc = new Minecraft();
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(TargetHighlightMod.MODID);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Camera camera = new Camera();
    /** Counts frames for the whole run, as the game's render tick does. */
    private static int renderTick;

    public Game() {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer();
        mc.level.addEntity(mc.player);
        new TargetHighlightMod(container);
        registerSubscribers();
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }

    /** Finds the mod's annotated classes where its code lies and registers each on its bus. */
    private void registerSubscribers() {
        try {
            Path root = Path.of(TargetHighlightMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path pkg = root.resolve(TargetHighlightMod.class.getPackageName().replace('.', '/'));
            try (Stream<Path> files = Files.walk(pkg)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Class<?> c = Class.forName(name, false, Game.class.getClassLoader());
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    if (sub != null && sub.modid().equals(TargetHighlightMod.MODID)
                            && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                        (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(c);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public KeyMapping key(String name) {
        return keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Places the player, with the item (by id; an unknown id is a new plain item) in the main hand. */
    public void placePlayer(double x, double y, double z, float yaw, float pitch, String itemId, boolean using) {
        LocalPlayer p = mc.player;
        p.moveTo(x, y, z);
        p.setRot(yaw, pitch);
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        Item item = BuiltInRegistries.ITEM.get(id);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item != null ? item : new Item(itemId)));
        if (using) {
            p.startUsingItem(InteractionHand.MAIN_HAND);
        } else {
            p.stopUsingItem();
        }
    }

    /** Adds a living entity of the type id with the health as its maximum; an enemy is hostile. */
    public LivingEntity spawn(String typeId, double x, double y, double z, float health, String name,
                              boolean boss, boolean enemy) {
        EntityType<?> type = new EntityType<>(ResourceLocation.tryParse(typeId), 0.6f, 1.95f, 1.74f,
                boss ? Set.of(Tags.EntityTypes.BOSSES) : Set.of());
        LivingEntity e = enemy ? new Monster(type, health) : new LivingEntity(type, health);
        e.moveTo(x, y, z);
        if (name != null) e.setCustomName(Component.literal(name));
        mc.level.addEntity(e);
        return e;
    }

    /** Client ticks: the world ticks, then ClientTickEvent.Post goes to the mod. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            mc.level.tick();
            gameBus.post(new ClientTickEvent.Post());
        }
    }

    /** A key press, handled on the next tick. */
    public void press(String keyName) {
        key(keyName).click();
        tick(1);
    }

    /** One frame from the player's eye: every render stage is posted; returns what was flushed. */
    public List<MultiBufferSource.Batch> render() {
        return render(1f);
    }

    /** A frame the given part of the way into the next tick. */
    public List<MultiBufferSource.Batch> render(float partialTick) {
        LocalPlayer p = mc.player;
        camera.setup(p.getEyePosition(), p.getYRot(), p.getXRot());
        PoseStack stack = new PoseStack();
        renderTick++;
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            gameBus.post(new RenderLevelStageEvent(stage, stack, camera, ignoreFrozen -> partialTick, renderTick));
        }
        return mc.renderBuffers().bufferSource().takeDrawn();
    }

    public float fovModifier() {
        return gameBus.post(new ComputeFovModifierEvent(mc.player, 1f)).getNewFovModifier();
    }

    public void logout() {
        gameBus.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** The open screen's widgets, the list rows' included, laid out by drawing the screen once. */
    public List<AbstractWidget> widgets(GuiGraphics g) {
        mc.screen.render(g, -1, -1, 0f);
        List<AbstractWidget> out = new ArrayList<>();
        for (GuiEventListener child : mc.screen.children()) {
            if (child instanceof ContainerObjectSelectionList<?> list) {
                for (ContainerObjectSelectionList.Entry<?> row : list.children()) {
                    row.children().forEach(w -> out.add((AbstractWidget) w));
                }
            } else {
                out.add((AbstractWidget) child);
            }
        }
        return out;
    }

    /** A click on the widget, at the fraction of its width (a slider takes the position there). */
    public void click(AbstractWidget w, double fraction) {
        double x = w.getX() + 4 + fraction * (w.getWidth() - 8);
        mc.screen.mouseClicked(x, w.getY() + w.getHeight() / 2.0, 0);
    }

    /** Clears the box and types the text into it a character at a time. */
    public void type(EditBox box, String text) {
        box.setValue("");
        for (char c : text.toCharArray()) box.charTyped(c, 0);
    }
}
