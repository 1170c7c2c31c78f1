/*
 * Checks that hex strings of up to six digits parse to RGB while longer or null input gives the
 * fallback, and that an unparsable tier or in-reach colour falls back to a default.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class THConfigTest extends GameTest {

    @Test
    void coloursParseOrFallBack() {
        assertEquals(0xFFD75A, THConfig.hexToRgb("FFD75A", 1));
        assertEquals(0xFF, THConfig.hexToRgb("FF", 1));
        assertEquals(1, THConfig.hexToRgb("FFFFFFFF", 1));
        assertEquals(1, THConfig.hexToRgb(null, 1));

        THConfig.BOSS_COLOR_HEX.set("00ff00");
        assertEquals(0x00FF00, THConfig.colorRgb(Tier.BOSS));
        THConfig.BOSS_COLOR_HEX.set("nothex");
        assertEquals(0xFF5050, THConfig.colorRgb(Tier.BOSS));
        THConfig.IN_REACH_HEX.set("nothex");
        assertEquals(0x7CFF7C, THConfig.inReachRgb());
        assertEquals(140, THConfig.colorAlpha(Tier.BOSS));
    }
}
