/* Stand-in for the game's loaded-crossbow component (stubs/, not part of the mod). */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ChargedProjectiles(List<ItemStack> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());

    public static ChargedProjectiles of(ItemStack stack) {
        // Keeps the given stack itself, unlike the game, which stores a copy.
        return new ChargedProjectiles(List.of(stack));
    }

    public boolean contains(Item item) {
        return items.stream().anyMatch(s -> s.getItem() == item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
