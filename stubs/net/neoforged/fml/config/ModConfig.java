/* Stand-in for the loader's config kinds (stubs/, not part of the mod). */
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
