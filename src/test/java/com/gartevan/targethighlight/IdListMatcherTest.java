/*
 * Checks that IdListMatcher accepts an id held exactly in the list, ignoring case and surrounding
 * spaces, or whose namespace appears as namespace:*, and that it rereads the list through its
 * supplier.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class IdListMatcherTest {

    @Test
    void matchesExactIdsAndWholeNamespacesAndFollowsListChanges() {
        List<String> list = new ArrayList<>(List.of(" Minecraft:Zombie ", "somemod:*", "bad id!", ""));
        // The supplier hands out a fresh copy on each call, so the later list.set can only take
        // effect if the matcher calls the supplier again.
        IdListMatcher matcher = new IdListMatcher(() -> List.copyOf(list));
        assertTrue(matcher.matches(ResourceLocation.withDefaultNamespace("zombie")));
        assertTrue(matcher.matches(ResourceLocation.fromNamespaceAndPath("somemod", "anything")));
        assertFalse(matcher.matches(ResourceLocation.withDefaultNamespace("skeleton")));
        assertFalse(matcher.matches(ResourceLocation.fromNamespaceAndPath("othermod", "zombie")));

        list.set(0, "minecraft:skeleton");
        assertTrue(matcher.matches(ResourceLocation.withDefaultNamespace("skeleton")));
        assertFalse(matcher.matches(ResourceLocation.withDefaultNamespace("zombie")));
    }
}
