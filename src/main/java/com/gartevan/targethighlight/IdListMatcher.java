/*
 * Tests a registry id against a configurable list of exact ids and whole-namespace wildcards. Each
 * call to matches re-reads the list from the supplier and rebuilds the two lookup sets only when
 * the list differs from the last one compiled, comparing identity first and contents second. The
 * match itself is a set lookup on the full id, then on its namespace.
 */
package com.gartevan.targethighlight;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Matches a {@link ResourceLocation} against a small user-facing ID list.
 *
 * <p>Entries are {@code namespace:path} or {@code namespace:*} (whole namespace).
 * The compiled sets rebuild only when the underlying config list actually changes,
 * so callers can run this per-candidate every tick cheaply.</p>
 */
public final class IdListMatcher {

    private final Supplier<List<? extends String>> source;
    /**
     * Last list compiled; starting as null forces a rebuild on the first call.
     */
    private List<? extends String> last;

    private final Set<ResourceLocation> exact = new HashSet<>();
    private final Set<String> namespaces = new HashSet<>();

    public IdListMatcher(Supplier<List<? extends String>> source) {
        this.source = source;
    }

    public boolean matches(ResourceLocation id) {
        List<? extends String> current = source.get();
        // The identity check skips the element-by-element comparison when the config hands back
        // the same list object.
        if (current != last && !current.equals(last)) {
            rebuild(current);
        }
        last = current;

        return exact.contains(id) || namespaces.contains(id.getNamespace());
    }

    private void rebuild(List<? extends String> entries) {
        exact.clear();
        namespaces.clear();
        for (String raw : entries) {
            // Entries are trimmed and lower-cased before parsing.
            String s = raw.trim().toLowerCase();
            if (s.isEmpty()) continue;
            if (s.endsWith(":*")) {
                // "mymod:*" stores the namespace "mymod".
                namespaces.add(s.substring(0, s.length() - 2));
                continue;
            }
            // Entries tryParse rejects return null and are dropped without an error.
            ResourceLocation rl = ResourceLocation.tryParse(s);
            if (rl != null) exact.add(rl);
        }
    }
}
