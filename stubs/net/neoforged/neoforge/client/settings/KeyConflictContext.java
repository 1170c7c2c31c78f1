/* Stand-in for the loader's key conflict contexts (stubs/, not part of the mod). */
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME }
