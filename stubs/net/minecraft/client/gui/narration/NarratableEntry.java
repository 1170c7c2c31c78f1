/* Stand-in for the game's narration marker (stubs/, not part of the mod). */
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
