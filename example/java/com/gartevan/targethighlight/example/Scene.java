/*
 * The start: loads the mod through Game and plays a scene script (its argument), one command a line,
 * printing what the mod did. It starts from a fresh config file. Commands:
 *   player X Y Z YAW PITCH ITEM [use]             place the player; "use" = drawing / using the item
 *   entity TYPE X Y Z HEALTH [name=N] [boss] [enemy]
 *   hurt N AMOUNT | heal N AMOUNT                   N counts the entities from 1
 *   set PATH VALUE                                  a config value, e.g. set label.enabled true
 *   press toggle | press settings                   a key press and the tick that handles it
 *   tick N | render | fov | target | logout
 *   screen | click W [FRACTION] | type W TEXT | close   the open screen; W is the widget's number
 * Lines starting with # are comments.
 */
package com.gartevan.targethighlight.example;

import com.gartevan.targethighlight.THConfig;
import com.gartevan.targethighlight.TargetSelector;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Scene {
    /**
     * One Game serves the whole script, so config values, the target and any open screen carry
     * over from one command to the next.
     */
    private final Game game = new Game();
    /**
     * Entities are kept in spawn order; hurt and heal read index N minus 1, and an N outside the
     * list throws IndexOutOfBoundsException.
     */
    private final List<LivingEntity> entities = new ArrayList<>();
    /**
     * This holds the config lines as they were when the settings screen opened. It starts empty,
     * so a close without an earlier "press settings" prints every line of the file as saved.
     */
    private List<String> fileBeforeScreen = List.of();

    private Scene() throws IOException {
        // Field initializers run before this body, so the mod is already loaded here. If no config
        // file exists at this point, readAllLines throws NoSuchFileException.
        System.out.println("config file " + Game.CONFIG_FILE + ": " + Files.readAllLines(Game.CONFIG_FILE).size() + " lines");
        System.out.println("key mappings: " + game.keyMappings.stream().map(KeyMapping::getName).toList());
    }

    public static void main(String[] args) throws IOException {
        // Each run starts from the defaults, so it prints the same every time.
        Files.deleteIfExists(Game.CONFIG_FILE);
        Scene scene = new Scene();
        // The script path is the first argument, and running with no argument throws
        // ArrayIndexOutOfBoundsException. The whole script is read before any command runs.
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            // The test is made before trimming, so an indented "# note" is not skipped. It is
            // trimmed to "#" and rejected as an unknown command.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Trimming first means the first token is never empty. Every argument is positional,
            // and a missing one throws ArrayIndexOutOfBoundsException.
            scene.run(line.trim().split("\\s+"));
        }
    }

    private void run(String[] a) throws IOException {
        switch (a[0]) {
            // The eighth token is optional; any word other than "use" in that place leaves the
            // item unused.
            case "player" -> game.placePlayer(d(a[1]), d(a[2]), d(a[3]), (float) d(a[4]), (float) d(a[5]), a[6],
                    a.length > 7 && a[7].equals("use"));
            case "entity" -> {
                // The flags are the tokens after HEALTH; for "entity minecraft:zombie 0 0 3 20"
                // the list is empty. A line with fewer than six tokens fails here, before anything
                // is spawned.
                List<String> flags = Arrays.asList(a).subList(6, a.length);
                // The first "name=" flag wins. A name cannot contain spaces, because the line was
                // split on whitespace.
                String name = flags.stream().filter(f -> f.startsWith("name=")).map(f -> f.substring(5)).findFirst().orElse(null);
                LivingEntity e = game.spawn(a[1], d(a[2]), d(a[3]), d(a[4]), (float) d(a[5]), name,
                        flags.contains("boss"), flags.contains("enemy"));
                entities.add(e);
                // The printed number is the N that later hurt and heal commands use.
                System.out.println("  entity " + entities.size() + ": " + e.getName().getString());
            }
            case "hurt", "heal" -> {
                LivingEntity e = entities.get(Integer.parseInt(a[1]) - 1);
                // Hurt subtracts and heal adds: at health 20, "hurt 1 6" asks for 14. The printed
                // value shows what setHealth kept.
                e.setHealth(e.getHealth() + (a[0].equals("hurt") ? -1 : 1) * (float) d(a[2]));
                System.out.println("  health " + e.getHealth() + "/" + e.getMaxHealth());
            }
            case "set" -> set(a[1], a[2]);
            case "press" -> {
                // The key name is the prefix plus the word given. A word with no matching mapping
                // makes key() throw NoSuchElementException before any tick runs.
                game.press("key.targethighlight." + a[1]);
                if (a[1].equals("toggle")) {
                    System.out.println("  action bar: " + game.mc.player.getLastMessage().getString()
                            + " (general.enabled = " + THConfig.ENABLED.get() + ")");
                } else {
                    // Any word other than "toggle" is handled as the settings key. The snapshot is
                    // taken as the screen opens, so close reports only the lines changed through
                    // the screen.
                    fileBeforeScreen = Files.readAllLines(Game.CONFIG_FILE);
                    System.out.println("  screen open: " + game.mc.screen.getTitle().getString());
                }
            }
            case "tick" -> game.tick(Integer.parseInt(a[1]));
            case "render" -> printFrame(game.render());
            // Locale.ROOT keeps the decimal point a dot whatever the system locale, so the output
            // is the same on every machine.
            case "fov" -> System.out.printf(Locale.ROOT, "  FOV modifier %.3f%n", game.fovModifier());
            case "target" -> {
                // No tick runs here; the result shows what the mod selected on earlier ticks.
                LivingEntity t = TargetSelector.getTarget();
                System.out.println("  target: " + (t == null ? "none" : t.getName().getString() + ", tier "
                        + TargetSelector.getTier() + (TargetSelector.isInReach() ? ", in reach" : "")));
            }
            case "logout" -> {
                game.logout();
                // String concatenation prints a cleared target as "null".
                System.out.println("  logged out; target " + TargetSelector.getTarget());
            }
            case "screen" -> printScreen();
            case "click" -> {
                // With no fraction given, the click lands in the middle of the widget.
                game.click(widget(a[1]), a.length > 2 ? d(a[2]) : 0.5);
                printScreen();
            }
            case "type" -> {
                // W must number an EditBox, or the cast throws ClassCastException. The text is a
                // single token, so it cannot contain spaces.
                game.type((EditBox) widget(a[1]), a[2]);
                printScreen();
            }
            case "close" -> {
                game.mc.screen.onClose();
                List<String> now = Files.readAllLines(Game.CONFIG_FILE);
                // Only lines found nowhere in the snapshot are printed. A value set back to its
                // old text, or a line that only moved, prints nothing.
                now.stream().filter(l -> !fileBeforeScreen.contains(l)).forEach(l -> System.out.println("  saved: " + l.trim()));
                // After closing, the screen may be none or the screen it returned to.
                System.out.println("  screen open: " + (game.mc.screen == null ? "none" : game.mc.screen.getTitle().getString()));
            }
            default -> throw new IllegalArgumentException("Unknown command: " + a[0]);
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    @SuppressWarnings("unchecked")
    private static void set(String path, String text) {
        // An unknown path leaves v null, and the next line then fails.
        ModConfigSpec.ConfigValue<Object> v = (ModConfigSpec.ConfigValue<Object>) THConfig.SPEC.getValues().get(path);
        Object cur = v.get();
        // The parser is chosen by the type of the current value. "5" for a Double becomes 5.0. For
        // a Boolean, anything but "true" in any case becomes false. A list takes comma-separated
        // items without spaces, such as "a,b". An enum needs the constant's exact name.
        Object value = cur instanceof Boolean ? Boolean.parseBoolean(text)
                : cur instanceof Integer ? Integer.parseInt(text)
                : cur instanceof Double ? Double.parseDouble(text)
                : cur instanceof Enum<?> e ? Enum.valueOf(e.getDeclaringClass(), text)
                : cur instanceof List<?> ? List.of(text.split(",")) : text;
        v.set(value);
        // The value is read back, so the output shows what the config actually holds.
        System.out.println("  " + path + " = " + v.get());
    }

    private AbstractWidget widget(String number) {
        // Each lookup draws the screen again on a fresh GuiGraphics, so numbers follow the current
        // layout. They count from 1 and match the list printScreen prints, list rows included.
        return game.widgets(new GuiGraphics()).get(Integer.parseInt(number) - 1);
    }

    private void printScreen() {
        if (game.mc.screen == null) {
            System.out.println("  no screen open");
            return;
        }
        GuiGraphics g = new GuiGraphics();
        List<AbstractWidget> widgets = game.widgets(g);
        System.out.println("  text: " + g.drawn);
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget w = widgets.get(i);
            // An EditBox whose text colour differs from 0xE0E0E0 is marked "(red)".
            String value = w instanceof EditBox box ? " value '" + box.getValue() + "'" + (box.getTextColor() == 0xE0E0E0 ? "" : " (red)")
                    : w instanceof CycleButton<?> c ? " value " + c.getValue() : "";
            System.out.printf("  %2d %s '%s'%s%s%n", i + 1, w.getClass().getSimpleName(), w.getMessage().getString(),
                    value, w.active ? "" : " (inactive)");
        }
    }

    private static void printFrame(List<MultiBufferSource.Batch> batches) {
        if (batches.isEmpty()) System.out.println("  nothing drawn");
        for (MultiBufferSource.Batch b : batches) {
            if (!b.texts.isEmpty()) {
                for (MultiBufferSource.Text t : b.texts) {
                    System.out.printf(Locale.ROOT, "  %s: text '%s' at (%.2f, %.2f, %.2f) colour #%08X%s%n", b.type, t.text(),
                            t.x(), t.y(), t.z(), t.argb(), t.mode() == Font.DisplayMode.SEE_THROUGH ? " see-through" : "");
                }
                // A batch that holds texts is listed text by text and gets no vertex summary, even
                // if it also has vertices.
                continue;
            }
            // A LinkedHashSet drops repeated colours but keeps them in the order they first
            // appear.
            Set<String> colours = new LinkedHashSet<>();
            // maxY starts at -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive
            // float. maxD can start at 0, because a distance is never negative.
            float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE, minD = Float.MAX_VALUE, maxD = 0;
            for (MultiBufferSource.Vertex v : b.vertices) {
                colours.add(String.format("#%08X", v.argb));
                minY = Math.min(minY, v.y);
                maxY = Math.max(maxY, v.y);
                // Vertex positions are taken as relative to the camera, so the vector's length is
                // the distance: (3, 4, 0) gives 5.0.
                float dist = (float) Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
                minD = Math.min(minD, dist);
                maxD = Math.max(maxD, dist);
            }
            System.out.printf(Locale.ROOT, "  %s: %d vertices, colours %s, y %.2f..%.2f, %.1f..%.1f blocks from the camera%n",
                    b.type, b.vertices.size(), colours, minY, maxY, minD, maxD);
        }
    }
}
