/* Stand-in for the game's formatted text line (stubs/, not part of the mod): one line of plain text. */
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
