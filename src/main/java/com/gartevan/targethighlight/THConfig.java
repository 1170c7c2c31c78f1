/*
 * Declares the mod's user settings as a NeoForge ModConfigSpec and turns its hex colour strings
 * into packed RGB ints. One Builder runs through named sections in the static initializer. Each
 * define call registers a key with its default and its range or validator, and returns a handle
 * that is stored in a public static field; other code reads the setting through that handle's
 * get(). SPEC is built last, once every handle exists. colorRgb and inReachRgb keep small static
 * caches so a hex string is parsed again only when its value changes, while hexToRgb parses on
 * every call.
 */
package com.gartevan.targethighlight;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/** All user-tunable settings. */
public final class THConfig {

    /**
     * Assigned only after every define call in the static block has run, so the built spec covers
     * all the keys declared there.
     */
    public static final ModConfigSpec SPEC;

    // --- general ---
    public static final ModConfigSpec.BooleanValue ENABLED;

    // --- acquisition ---
    public static final ModConfigSpec.BooleanValue HOSTILE_ONLY;
    public static final ModConfigSpec.DoubleValue REACH_BONUS;
    public static final ModConfigSpec.DoubleValue CONE_HALF_ANGLE;
    public static final ModConfigSpec.IntValue ACQUIRE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue LOSE_GRACE_TICKS;
    public static final ModConfigSpec.DoubleValue STICKY_BONUS;
    public static final ModConfigSpec.DoubleValue DISTANCE_WEIGHT;
    public static final ModConfigSpec.BooleanValue REQUIRE_LINE_OF_SIGHT;
    /**
     * The list handles all share this wildcard type because defineListAllowEmpty returns it; each
     * element is a plain string holding an id or a modid:* pattern.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;

    // --- tiers ---
    public static final ModConfigSpec.BooleanValue BOSS_FROM_TAG;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BOSS_IDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_IDS;

    // --- ring ---
    public static final ModConfigSpec.BooleanValue RING_ENABLED;
    public static final ModConfigSpec.DoubleValue RING_PADDING;
    public static final ModConfigSpec.DoubleValue RING_THICKNESS;
    public static final ModConfigSpec.IntValue RING_SEGMENTS;
    public static final ModConfigSpec.DoubleValue RING_Y_OFFSET;
    public static final ModConfigSpec.BooleanValue RING_HEALTH_TINT;
    /**
     * The enum handles store the constant's name in the config file and give back the matching
     * constant of RingStyle, ThroughWalls, ReachMode and the other enums used here.
     */
    public static final ModConfigSpec.EnumValue<RingStyle> RING_STYLE;
    public static final ModConfigSpec.DoubleValue RING_ROTATION_SPEED;

    // --- marker ---
    public static final ModConfigSpec.BooleanValue MARKER_ENABLED;
    public static final ModConfigSpec.DoubleValue MARKER_HEIGHT;
    public static final ModConfigSpec.DoubleValue MARKER_SIZE;
    public static final ModConfigSpec.EnumValue<ThroughWalls> MARKER_THROUGH_WALLS;

    // --- colour ---
    public static final ModConfigSpec.ConfigValue<String> COLOR_HEX;
    public static final ModConfigSpec.IntValue COLOR_ALPHA;
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_COLOR_HEX;
    public static final ModConfigSpec.IntValue CUSTOM_COLOR_ALPHA;
    public static final ModConfigSpec.ConfigValue<String> BOSS_COLOR_HEX;
    public static final ModConfigSpec.IntValue BOSS_COLOR_ALPHA;

    // --- in-reach ---
    public static final ModConfigSpec.EnumValue<ReachMode> IN_REACH_MODE;
    public static final ModConfigSpec.IntValue IN_REACH_ALPHA_BOOST;
    public static final ModConfigSpec.ConfigValue<String> IN_REACH_HEX;
    public static final ModConfigSpec.DoubleValue IN_REACH_EXTRA;
    public static final ModConfigSpec.BooleanValue IN_REACH_USE_BETTER_COMBAT;

    // --- weapon-only ---
    public static final ModConfigSpec.BooleanValue WEAPON_ONLY;
    public static final ModConfigSpec.BooleanValue WEAPON_INCLUDE_RANGED;
    public static final ModConfigSpec.BooleanValue WEAPON_INCLUDE_AXES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WEAPON_EXTRA_ITEMS;

    // --- ranged (bow / crossbow assist) ---
    public static final ModConfigSpec.BooleanValue RANGED_ENABLED;
    public static final ModConfigSpec.EnumValue<RangedTrigger> RANGED_TRIGGER;
    public static final ModConfigSpec.IntValue RANGED_LINGER_TICKS;
    public static final ModConfigSpec.DoubleValue RANGED_RANGE;
    public static final ModConfigSpec.DoubleValue RANGED_CONE_HALF_ANGLE;
    public static final ModConfigSpec.BooleanValue RANGED_SCALE_WITH_DISTANCE;
    public static final ModConfigSpec.DoubleValue RANGED_MAX_SCALE;
    public static final ModConfigSpec.BooleanValue RANGED_CHARGE_BRIGHTNESS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> RANGED_EXTRA_ITEMS;

    // --- label (text above the marker) ---
    public static final ModConfigSpec.BooleanValue LABEL_ENABLED;
    public static final ModConfigSpec.EnumValue<LabelVisibility> LABEL_VISIBILITY;
    public static final ModConfigSpec.DoubleValue LABEL_RENDER_DISTANCE;
    public static final ModConfigSpec.BooleanValue LABEL_SHOW_NAME;
    public static final ModConfigSpec.BooleanValue LABEL_SHOW_HEALTH;
    public static final ModConfigSpec.EnumValue<LabelHealthFormat> LABEL_HEALTH_FORMAT;
    public static final ModConfigSpec.DoubleValue LABEL_SCALE;
    public static final ModConfigSpec.DoubleValue LABEL_HEIGHT;
    public static final ModConfigSpec.BooleanValue LABEL_SEE_THROUGH;

    // --- trajectory (drop + lead indicator) ---
    public static final ModConfigSpec.BooleanValue TRAJ_ENABLED;
    public static final ModConfigSpec.BooleanValue TRAJ_SHOW_ARC;
    public static final ModConfigSpec.BooleanValue TRAJ_SHOW_LANDING;
    public static final ModConfigSpec.BooleanValue TRAJ_SHOW_LEAD;
    public static final ModConfigSpec.IntValue TRAJ_MAX_TICKS;
    public static final ModConfigSpec.IntValue TRAJ_DOT_EVERY;
    public static final ModConfigSpec.ConfigValue<String> TRAJ_ARC_HEX;
    public static final ModConfigSpec.ConfigValue<String> TRAJ_LEAD_HEX;
    public static final ModConfigSpec.IntValue TRAJ_ALPHA;

    // --- zoom ---
    public static final ModConfigSpec.BooleanValue ZOOM_ENABLED;
    public static final ModConfigSpec.DoubleValue ZOOM_MAX;
    public static final ModConfigSpec.DoubleValue ZOOM_SPEED;

    // --- damage numbers ---
    public static final ModConfigSpec.BooleanValue DAMAGE_ENABLED;
    public static final ModConfigSpec.BooleanValue DAMAGE_ONLY_TARGET;
    public static final ModConfigSpec.DoubleValue DAMAGE_MIN;
    public static final ModConfigSpec.DoubleValue DAMAGE_RANGE;
    public static final ModConfigSpec.IntValue DAMAGE_DURATION;
    public static final ModConfigSpec.DoubleValue DAMAGE_SCALE;
    public static final ModConfigSpec.ConfigValue<String> DAMAGE_HEX;
    public static final ModConfigSpec.IntValue DAMAGE_BIG_PERCENT;
    public static final ModConfigSpec.ConfigValue<String> DAMAGE_BIG_HEX;
    public static final ModConfigSpec.BooleanValue DAMAGE_SHOW_HEALING;

    static {
        // One builder serves every section. Each push must be matched by a pop before the next
        // push, or the following keys end up nested inside the previous section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Sections give each key a dotted path. That is why short names such as enabled, hex,
        // height, scale, range, extraItems and coneHalfAngle can repeat across sections without
        // clashing.
        b.push("general");
        ENABLED = b.comment("Master switch. The keybind toggles this.").define("enabled", true);
        b.pop();

        b.push("acquisition");
        HOSTILE_ONLY = b.comment("true = only hostile mobs, false = any living entity except players and armor stands. "
                + "Entities listed under [tiers] (and bosses from the boss tag) are targetable either way.")
                .define("hostileOnly", true);
        REACH_BONUS = b.comment("Blocks added on top of the player's entity reach")
                .defineInRange("reachBonus", 1.0, 0.0, 16.0);
        CONE_HALF_ANGLE = b.comment("Half-angle of the acquisition cone around the crosshair, in degrees")
                .defineInRange("coneHalfAngle", 35.0, 1.0, 90.0);
        // The bounds of 1 to 20 allow a re-scan as often as every tick and no less often than once
        // a second.
        ACQUIRE_INTERVAL_TICKS = b.comment("Re-scan every N ticks (2 = every 0.1 s)")
                .defineInRange("acquireIntervalTicks", 2, 1, 20);
        // At 0 the target is dropped on the first tick it is outside the cone. The maximum of 100
        // keeps it for five seconds.
        LOSE_GRACE_TICKS = b.comment("Ticks to keep a target after it leaves the cone (10 = 0.5 s)")
                .defineInRange("loseGraceTicks", 10, 0, 100);
        // Compared with distanceWeight at its default of 0.5, the default bonus of 8 equals 16
        // blocks of extra distance (8 / 0.5).
        STICKY_BONUS = b.comment("Score advantage of the current target, in degree-equivalents. "
                + "Higher = less flicker between nearby enemies")
                .defineInRange("stickyBonus", 8.0, 0.0, 90.0);
        // With the default of 0.5, a candidate 10 blocks away scores 5 more than an otherwise
        // equal one at the player's feet, so the nearer one wins.
        DISTANCE_WEIGHT = b.comment("Score added per block of distance (lower score wins)")
                .defineInRange("distanceWeight", 0.5, 0.0, 10.0);
        REQUIRE_LINE_OF_SIGHT = b.comment("Ignore enemies hidden behind blocks (checks head, body and feet, so fences and thin cover don't block it)")
                .define("requireLineOfSight", true);
        // The supplier gives the value for a newly added list entry. isString only checks each
        // element's type, so this class does not validate the id or modid:* form.
        BLACKLIST = b.comment("Entities that are never highlighted. Entity ids, or \"modid:*\" for every entity of a mod.",
                        "Example: [\"minecraft:villager\", \"guardvillagers:*\"]")
                .defineListAllowEmpty("blacklist", List.of(), () -> "", THConfig::isString);
        b.pop();

        b.push("tiers");
        BOSS_FROM_TAG = b.comment("Treat entities in the c:bosses entity tag as bosses (many mods tag their bosses)")
                .define("bossFromTag", true);
        // Same list shape as blacklist. The defaults name two vanilla bosses, so they keep the
        // boss colour even when bossFromTag is off.
        BOSS_IDS = b.comment("Extra entity ids to treat as bosses (boss colour). Entity ids, or \"modid:*\".",
                        "Example: [\"cataclysm:ignis\", \"mowziesmobs:*\"]")
                .defineListAllowEmpty("bossIds", List.of("minecraft:ender_dragon", "minecraft:wither"), () -> "", THConfig::isString);
        CUSTOM_IDS = b.comment("Entity ids that get the custom colour (e.g. minibosses or elites). Entity ids, or \"modid:*\".",
                        "A boss entry wins over a custom entry.")
                .defineListAllowEmpty("customIds", List.of("minecraft:elder_guardian", "minecraft:warden"), () -> "", THConfig::isString);
        b.pop();

        b.push("ring");
        RING_ENABLED = b.comment("Draw a ring on the ground under the target").define("enabled", true);
        // The ring radius is the half-width plus this padding. For a mob 0.6 blocks wide that
        // gives 0.3 + 0.25 = 0.55 blocks.
        RING_PADDING = b.comment("Blocks added to the target's half-width to get the ring radius")
                .defineInRange("padding", 0.25, 0.0, 4.0);
        RING_THICKNESS = b.comment("Ring thickness in blocks").defineInRange("thickness", 0.08, 0.01, 1.0);
        // The lower bound of 8 keeps the polygon recognisably round. The upper bound of 128 caps
        // the vertex count per ring.
        RING_SEGMENTS = b.comment("Number of segments (more = rounder)").defineInRange("segments", 40, 8, 128);
        RING_Y_OFFSET = b.comment("Blocks above the target's feet").defineInRange("yOffset", 0.03, 0.0, 1.0);
        RING_HEALTH_TINT = b.comment("Tint the ring from green (full health) through yellow to red (low health) instead of using the tier colour.",
                        "While the target is in reach, inReach mode COLOR still overrides this colour.")
                .define("healthTint", true);
        RING_STYLE = b.comment("Ring look:",
                        "SOLID = plain ring, SEGMENTED_ARC = counter-rotating arcs, RUNIC = subtle glyph pattern,",
                        "ROTATING_RUNES = orbiting enchanting-table glyphs, MOTES = orbiting lights (no outline)")
                .defineEnum("style", RingStyle.SOLID);
        // At the default of 20 degrees per second a full turn takes 18 seconds. The maximum of 360
        // gives one turn per second.
        RING_ROTATION_SPEED = b.comment("Rotation speed of the animated styles in degrees per second (0 = static)")
                .defineInRange("rotationSpeed", 20.0, 0.0, 360.0);
        b.pop();

        b.push("marker");
        MARKER_ENABLED = b.comment("Draw a small diamond above the target's head").define("enabled", true);
        MARKER_HEIGHT = b.comment("Blocks above the target's head").defineInRange("height", 0.45, 0.0, 4.0);
        MARKER_SIZE = b.comment("Marker half-width in blocks").defineInRange("size", 0.12, 0.02, 1.0);
        MARKER_THROUGH_WALLS = b.comment("Which markers stay visible behind obstacles: OFF, BOSS (bosses only) or ALL")
                .defineEnum("throughWalls", ThroughWalls.BOSS);
        b.pop();

        b.push("color");
        // isHex needs exactly six hex digits, so a leading #, shorthand like FFF or an eight-digit
        // form with alpha is rejected. Opacity lives in the separate alpha key.
        COLOR_HEX = b.comment("Colour of normal enemies (ring and marker) as RRGGBB hex")
                .define("hex", "FFD75A", THConfig::isHex);
        // Kept apart from the hex so the caller can combine RGB and opacity itself. 0 is fully
        // transparent and 255 fully opaque.
        COLOR_ALPHA = b.comment("Opacity of normal enemies, 0-255").defineInRange("alpha", 100, 0, 255);
        CUSTOM_COLOR_HEX = b.comment("Colour of enemies listed under customIds, RRGGBB hex")
                .define("customHex", "5AC8FF", THConfig::isHex);
        CUSTOM_COLOR_ALPHA = b.comment("Opacity of custom-tier enemies, 0-255")
                .defineInRange("customAlpha", 100, 0, 255);
        BOSS_COLOR_HEX = b.comment("Colour of bosses, RRGGBB hex")
                .define("bossHex", "FF5050", THConfig::isHex);
        BOSS_COLOR_ALPHA = b.comment("Opacity of bosses, 0-255").defineInRange("bossAlpha", 140, 0, 255);
        b.pop();

        b.push("inReach");
        IN_REACH_MODE = b.comment("How the ring shows that the target is inside your real weapon reach (not just the assist range).",
                        "OFF = no change, BRIGHTEN = the ring gets more opaque, COLOR = the ring uses the colour below.")
                .defineEnum("mode", ReachMode.BRIGHTEN);
        // A normal enemy at the default alpha of 100 rises to 190 in reach, and a boss at 140
        // rises to 230. A custom alpha of 200 would give 290, which the description says is capped
        // to 255.
        IN_REACH_ALPHA_BOOST = b.comment("BRIGHTEN: opacity added to the ring while in reach (0-255, result capped at 255)")
                .defineInRange("alphaBoost", 90, 0, 255);
        IN_REACH_HEX = b.comment("COLOR: ring colour while in reach, RRGGBB hex")
                .define("hex", "7CFF7C", THConfig::isHex);
        // The only range here that dips below zero. A 3-block reach with -0.5 is checked at 2.5
        // blocks.
        IN_REACH_EXTRA = b.comment("Blocks added to the reach used for this check (vanilla reach, or the Better Combat attack range). Negative values allowed.")
                .defineInRange("rangeExtra", 0.0, -4.0, 4.0);
        IN_REACH_USE_BETTER_COMBAT = b.comment("If Better Combat is installed, use the held weapon's own attack range instead of the vanilla entity reach, and measure from shoulder height like Better Combat does. Has no effect when Better Combat is missing.")
                .define("useBetterCombat", true);
        b.pop();

        b.push("weaponOnly");
        WEAPON_ONLY = b.comment("Only show the highlight while the main hand holds a weapon, so it stays quiet when mining or building")
                .define("enabled", false);
        WEAPON_INCLUDE_RANGED = b.comment("Count bows, crossbows and tridents as weapons")
                .define("includeRanged", true);
        WEAPON_INCLUDE_AXES = b.comment("Count axes as weapons")
                .define("includeAxes", true);
        WEAPON_EXTRA_ITEMS = b.comment("Extra item ids that count as weapons (modded weapons are not always recognised). Item ids, or \"modid:*\".",
                        "Example: [\"simplyswords:*\", \"ars_nouveau:novice_spell_book\"]")
                .defineListAllowEmpty("extraItems", List.of(), () -> "", THConfig::isString);
        b.pop();

        b.push("ranged");
        RANGED_ENABLED = b.comment("Ranged mode: while aiming a bow, crossbow, trident or listed item, use a longer range and a narrower cone, and show the draw progress on the ring")
                .define("enabled", true);
        RANGED_TRIGGER = b.comment("AIMING = only while drawing, charging, or holding a loaded crossbow. HOLDING = whenever a ranged weapon is held.")
                .defineEnum("trigger", RangedTrigger.AIMING);
        // Same tick scale as loseGraceTicks: 0 leaves ranged mode at once, and 100 holds it for
        // five seconds.
        RANGED_LINGER_TICKS = b.comment("Ticks to keep ranged mode after you stop aiming, so the highlight doesn't flicker (10 = 0.5 s)")
                .defineInRange("lingerTicks", 10, 0, 100);
        // The lower bound of 5 keeps ranged search from falling below a typical melee reach plus
        // bonus.
        RANGED_RANGE = b.comment("Search range in blocks while in ranged mode")
                .defineInRange("range", 40.0, 5.0, 128.0);
        // The default of 7 degrees is a fifth of the 35-degree melee cone, and the range tops out
        // at 45 instead of 90.
        RANGED_CONE_HALF_ANGLE = b.comment("Half-angle of the acquisition cone in ranged mode, in degrees. "
                        + "Narrower than melee because small aim errors matter at distance")
                .defineInRange("coneHalfAngle", 7.0, 1.0, 45.0);
        RANGED_SCALE_WITH_DISTANCE = b.comment("Enlarge the ring and marker with distance in ranged mode so they stay readable")
                .define("scaleWithDistance", true);
        // Going by its own description, the default of 4.0 reaches full size at about 24 blocks,
        // inside the default 40-block ranged search range.
        RANGED_MAX_SCALE = b.comment("Largest size multiplier from distance scaling (reached at about 6 blocks times this value)")
                .defineInRange("maxScale", 4.0, 1.0, 8.0);
        RANGED_CHARGE_BRIGHTNESS = b.comment("The ring follows the draw progress: BRIGHTEN mode fades it up while drawing, COLOR mode switches colour at full draw (see [inReach])")
                .define("chargeBrightness", true);
        RANGED_EXTRA_ITEMS = b.comment("Extra item ids treated as ranged weapons, such as spell casters or modded launchers. Item ids, or \"modid:*\". They count as aiming while the item is in use.",
                        "Example: [\"ars_nouveau:novice_spell_book\", \"somemod:*\"]")
                .defineListAllowEmpty("extraItems", List.of(), () -> "", THConfig::isString);
        b.pop();

        b.push("label");
        LABEL_ENABLED = b.comment("Show a small text label above the marker with the target's name and health")
                .define("enabled", false);
        LABEL_VISIBILITY = b.comment("When the label is shown:",
                        "HOVERED = only on the highlighted target (the enemy nearest your crosshair)",
                        "ALWAYS = on every enemy within renderDistance, the highlighted one included")
                .defineEnum("visibility", LabelVisibility.HOVERED);
        // Ignored in HOVERED mode. In ALWAYS mode the highlighted target is labelled even beyond
        // this distance.
        LABEL_RENDER_DISTANCE = b.comment("Only used when visibility is ALWAYS: labels are drawn on enemies within this many blocks.",
                        "The highlighted target is always labelled, whatever its distance.")
                .defineInRange("renderDistance", 32.0, 4.0, 128.0);
        LABEL_SHOW_NAME = b.comment("Include the target's name").define("showName", true);
        LABEL_SHOW_HEALTH = b.comment("Include the target's health").define("showHealth", true);
        LABEL_HEALTH_FORMAT = b.comment("VALUE = 14/20, PERCENT = 70%")
                .defineEnum("healthFormat", LabelHealthFormat.VALUE);
        LABEL_SCALE = b.comment("Text size multiplier (it also grows with distance in ranged mode)")
                .defineInRange("scale", 1.0, 0.25, 4.0);
        LABEL_HEIGHT = b.comment("Blocks between the top of the marker (or the head, if the marker is off) and the label")
                .defineInRange("height", 0.15, 0.0, 3.0);
        LABEL_SEE_THROUGH = b.comment("Draw the label through walls").define("seeThrough", false);
        b.pop();

        b.push("trajectory");
        TRAJ_ENABLED = b.comment("Drop and lead indicator for bows, loaded crossbows and tridents. It draws the flight path of your shot, where it will land,",
                        "and (with a highlighted target) the point to aim at so the shot hits despite arrow drop and the target's movement.",
                        "Uses vanilla arrow physics. Modded launchers with their own physics are not covered.")
                .define("enabled", false);
        TRAJ_SHOW_ARC = b.comment("Draw the predicted flight path as a dotted arc").define("showArc", true);
        TRAJ_SHOW_LANDING = b.comment("Draw a marker where the shot will land (on a block, or on the highlighted target)")
                .define("showLanding", true);
        TRAJ_SHOW_LEAD = b.comment("Draw the aim point for the highlighted target: put your crosshair on it to hit a moving target.",
                        "Only horizontal movement is predicted; the marker is hidden when the target is out of reach.")
                .define("showLead", true);
        // At 20 ticks per second the default of 80 simulates four seconds of flight. The bounds
        // cover half a second to ten seconds.
        TRAJ_MAX_TICKS = b.comment("How many ticks of flight to simulate (20 ticks = 1 s). Longer = the arc extends farther")
                .defineInRange("maxTicks", 80, 10, 200);
        // With the defaults, 80 simulated ticks and a dot every 2 ticks give at most 40 dots.
        TRAJ_DOT_EVERY = b.comment("One dot on the arc every N ticks of flight (higher = sparser)")
                .defineInRange("dotEveryTicks", 2, 1, 6);
        TRAJ_ARC_HEX = b.comment("Colour of the arc and the landing marker, RRGGBB hex")
                .define("arcHex", "FFFFFF", THConfig::isHex);
        TRAJ_LEAD_HEX = b.comment("Colour of the aim point, and of the landing marker when the shot hits the target, RRGGBB hex")
                .define("leadHex", "FFB347", THConfig::isHex);
        TRAJ_ALPHA = b.comment("Opacity of the indicator, 0-255").defineInRange("alpha", 170, 0, 255);
        b.pop();

        b.push("zoom");
        ZOOM_ENABLED = b.comment("Zoom the view while drawing a bow, charging a crossbow or winding up a trident, and while holding a loaded crossbow")
                .define("enabled", true);
        // At 2.0 a 70-degree field of view narrows to 35 degrees at full draw. 1.0 means no extra
        // zoom.
        ZOOM_MAX = b.comment("Zoom factor at full draw (1.5 = field of view divided by 1.5). Stacks with vanilla's small bow zoom. "
                        + "Mouse sensitivity is not changed, so high values make aiming touchy.")
                .defineInRange("maxZoom", 2.0, 1.0, 4.0);
        // At 0.3, zooming from 1.0 toward 2.0 moves to 1.3 after one tick and 1.51 after two, each
        // step covering 30% of the remaining gap.
        ZOOM_SPEED = b.comment("How fast the zoom follows the draw, as a fraction of the remaining distance per tick (higher = snappier)")
                .defineInRange("speed", 0.3, 0.05, 1.0);
        b.pop();

        b.push("damageNumbers");
        DAMAGE_ENABLED = b.comment("Show floating damage numbers when a mob is struck. Damage is read from the mob's health, so it works without any server mod.")
                .define("enabled", false);
        DAMAGE_ONLY_TARGET = b.comment("Only show numbers for the currently highlighted target")
                .define("onlyTarget", false);
        // At the default of 0.5, any health change smaller than half a point is ignored.
        DAMAGE_MIN = b.comment("Smallest health change that gets a number")
                .defineInRange("minDamage", 0.5, 0.1, 100.0);
        DAMAGE_RANGE = b.comment("Only watch mobs within this many blocks of you")
                .defineInRange("range", 32.0, 4.0, 96.0);
        // The bounds allow half a second to four seconds on screen.
        DAMAGE_DURATION = b.comment("How long a number stays, in ticks (24 = 1.2 s)")
                .defineInRange("durationTicks", 24, 10, 80);
        DAMAGE_SCALE = b.comment("Text size multiplier").defineInRange("scale", 1.0, 0.25, 4.0);
        DAMAGE_HEX = b.comment("Colour of normal hits, RRGGBB hex").define("hex", "FF6B5A", THConfig::isHex);
        // With the default of 20, a mob with 20 maximum health needs a hit of 4 or more to count
        // as big. At 0 no hit is treated as big.
        DAMAGE_BIG_PERCENT = b.comment("A hit of at least this percentage of the mob's maximum health counts as big "
                        + "and is drawn larger in the big-hit colour (0 = off)")
                .defineInRange("bigHitPercent", 20, 0, 100);
        DAMAGE_BIG_HEX = b.comment("Colour of big hits, RRGGBB hex").define("bigHex", "FFD040", THConfig::isHex);
        DAMAGE_SHOW_HEALING = b.comment("Also show green numbers when a mob regains health")
                .define("showHealing", false);
        b.pop();

        // Must come after every define, because keys defined after build would not be part of
        // SPEC.
        SPEC = b.build();
    }

    /**
     * Element validator for the id lists. It accepts any String, including ones that are not valid
     * ids, and rejects other element types such as numbers or nested lists.
     */
    private static boolean isString(Object o) {
        return o instanceof String;
    }

    /**
     * Validator for the hex keys. String.matches must cover the whole string, so FFD75A and ffd75a
     * pass, while #FFD75A, FFD75A00 and FFF fail. Anything that is not a String fails the
     * instanceof test before the pattern runs.
     */
    private static boolean isHex(Object o) {
        return o instanceof String s && s.matches("[0-9a-fA-F]{6}");
    }

    // Parsed colours are memoised and only reparsed when the hex string changes.
    private static final int[] FALLBACK_RGB = {0xFFD75A, 0x5AC8FF, 0xFF5050};
    /**
     * These three-slot arrays are indexed by Tier.ordinal() in colorRgb. Their fallbacks follow
     * the default order of normal, custom and boss, so they need one slot per Tier constant, in
     * ordinal order. cachedHex holds the string last parsed for each slot and cachedRgb its
     * result.
     */
    private static final String[] cachedHex = {"", "", ""};
    private static final int[] cachedRgb = {0xFFD75A, 0x5AC8FF, 0xFF5050};
    /**
     * Single-slot version of the same cache for the in-reach colour. Its fallback matches that
     * section's default hex.
     */
    private static String cachedReachHex = "";
    private static int cachedReachRgb = 0x7CFF7C;

    /** Colour for the tier (without alpha); invalid hex falls back to the tier's default. */
    public static int colorRgb(Tier tier) {
        // The ordinal is the cache slot, so the arrays above must have one slot per Tier constant.
        int i = tier.ordinal();
        // Any tier other than BOSS and CUSTOM reads the normal colour.
        String s = tier == Tier.BOSS ? BOSS_COLOR_HEX.get()
                : tier == Tier.CUSTOM ? CUSTOM_COLOR_HEX.get() : COLOR_HEX.get();
        // String equality, not identity, decides whether to reparse. Reading an equal value again
        // costs only the comparison, and a changed config string is picked up on the next call.
        if (!s.equals(cachedHex[i])) {
            try {
                // Radix 16 turns FFD75A into 0xFFD75A, which is 16766810. Six digits never exceed
                // 0xFFFFFF, so the result is positive and the top byte, where alpha would go, is
                // zero.
                cachedRgb[i] = Integer.parseInt(s, 16);
            } catch (NumberFormatException e) {
                // Reached only for a string that gets past isHex. The tier's default colour is
                // used instead.
                cachedRgb[i] = FALLBACK_RGB[i];
            }
            // The string is recorded after success and after failure alike, so a bad value is not
            // parsed again and does not throw again on every call until it changes.
            cachedHex[i] = s;
        }
        return cachedRgb[i];
    }

    /**
     * Same tier dispatch as colorRgb, but it reads the range-checked int directly, with no parsing
     * or cache. The result stays within 0 to 255.
     */
    public static int colorAlpha(Tier tier) {
        return tier == Tier.BOSS ? BOSS_COLOR_ALPHA.get()
                : tier == Tier.CUSTOM ? CUSTOM_COLOR_ALPHA.get() : COLOR_ALPHA.get();
    }

    /**
     * Works like colorRgb, but for the single in-reach colour, with its own one-entry cache.
     */
    public static int inReachRgb() {
        String s = IN_REACH_HEX.get();
        if (!s.equals(cachedReachHex)) {
            try {
                cachedReachRgb = Integer.parseInt(s, 16);
            } catch (NumberFormatException e) {
                // The fallback matches the inReach hex default.
                cachedReachRgb = 0x7CFF7C;
            }
            // Cached after success or failure, for the same reason as in colorRgb.
            cachedReachHex = s;
        }
        return cachedReachRgb;
    }

    /** Parses an uncached RRGGBB hex colour, returning the fallback on bad input. */
    public static int hexToRgb(String s, int fallback) {
        // No state is kept, so every call parses again. Integer.parseInt also throws
        // NumberFormatException for null, so a null string returns the fallback. There is no
        // length check: FF returns 0xFF, and FFFFFFFF overflows int and returns the fallback.
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Private constructor, because the class holds only static members and is never instantiated.
     */
    private THConfig() {}
}
