/* Stand-in for the loader's extension-point marker (stubs/, not part of the mod). */
package net.neoforged.fml;

public interface IExtensionPoint {}
