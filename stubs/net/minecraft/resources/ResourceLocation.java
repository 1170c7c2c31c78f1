/* Stand-in for the game's namespaced id (stubs/, not part of the mod): only what the mod calls. */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    private static final String NAMESPACE_CHARS = "[a-z0-9_.-]+";
    private static final String PATH_CHARS = "[a-z0-9_./-]+";

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!namespace.matches(NAMESPACE_CHARS) || !path.matches(PATH_CHARS)) {
            throw new IllegalArgumentException("Bad id: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** "ns:path", or "path" in the default namespace; null when either part has a bad character. */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches(NAMESPACE_CHARS) || !path.matches(PATH_CHARS)) return null;
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
