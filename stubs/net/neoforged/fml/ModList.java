/* Stand-in for the loader's mod list (stubs/, not part of the mod): the ids of the mods loaded. */
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public Set<String> getModIds() {
        return Set.copyOf(loaded);
    }

    void add(String modId) {
        loaded.add(modId);
    }
}
