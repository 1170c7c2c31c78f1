/* Stand-in for the game's enchantment component (stubs/, not part of the mod): enchantment id to level. */
package net.minecraft.world.item.enchantment;

import java.util.Map;

public record ItemEnchantments(Map<String, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(String id) {
        return levels.getOrDefault(id, 0);
    }
}
