/* Stand-in for the game's language table (stubs/, not part of the mod): reads
 * assets/<modid>/lang/en_us.json of every loaded mod; an unknown key reads as itself. */
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.ModList;

final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();
    private static Set<String> loadedFor = Set.of();

    private Language() {}

    static synchronized String get(String key) {
        Set<String> mods = ModList.get().getModIds();
        if (!mods.equals(loadedFor)) {
            loadedFor = Set.copyOf(mods);
            TABLE.clear();
            for (String id : loadedFor) load(id);
        }
        return TABLE.getOrDefault(key, key);
    }

    private static void load(String modId) {
        String path = "assets/" + modId + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> entries = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
                // Later files overwrite earlier keys in the mod set's unspecified iteration order,
                // whereas the game applies language files in resource-pack order.
                TABLE.putAll(entries);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
