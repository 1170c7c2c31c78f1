/* Stand-in for the game's item (stubs/, not part of the mod): registers itself under its id. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public Item(String id) {
        BuiltInRegistries.ITEM.register(ResourceLocation.tryParse(id), this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
