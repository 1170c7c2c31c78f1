/* Stand-in for the game's item list (stubs/, not part of the mod): the items the mod and the start name. */
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("minecraft:air");
    public static final Item STICK = new Item("minecraft:stick");
    public static final Item ARROW = new Item("minecraft:arrow");
    public static final Item FIREWORK_ROCKET = new Item("minecraft:firework_rocket");
    public static final Item DIAMOND_SWORD = new SwordItem("minecraft:diamond_sword");
    public static final Item IRON_AXE = new AxeItem("minecraft:iron_axe");
    public static final Item BOW = new BowItem("minecraft:bow");
    public static final Item CROSSBOW = new CrossbowItem("minecraft:crossbow");
    public static final Item TRIDENT = new TridentItem("minecraft:trident");

    private Items() {}

    /** Loads this class, so every item above is registered. */
    public static void bootstrap() {}
}
