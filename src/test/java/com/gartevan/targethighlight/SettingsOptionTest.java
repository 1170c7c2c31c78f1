/*
 * Checks that SettingsOption.collect finds each config leaf with its section, name, kind, enum
 * constants, numeric maximum and validator. It also checks that an option tracks whether its value
 * is still the default, and how names and enum constants become display text.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SettingsOptionTest extends GameTest {

    @Test
    void collectsEveryLeafWithKindRangeAndValidation() {
        // Keys are section.name, and Collectors.toMap throws on a duplicate key, so two leaves
        // with the same full name would fail the test here.
        Map<String, SettingsOption> options = SettingsOption.collect().stream()
                .collect(Collectors.toMap(o -> o.section + "." + o.name, Function.identity()));
        assertEquals(SettingsOption.Kind.BOOLEAN, options.get("general.enabled").kind);
        assertEquals(SettingsOption.Kind.COLOR, options.get("color.hex").kind);
        assertEquals(SettingsOption.Kind.LIST, options.get("acquisition.blacklist").kind);
        SettingsOption style = options.get("ring.style");
        assertArrayEquals(RingStyle.values(), style.constants);
        SettingsOption reach = options.get("acquisition.reachBonus");
        assertEquals(SettingsOption.Kind.DOUBLE, reach.kind);
        assertEquals(16.0, reach.max);
        assertEquals(SettingsOption.Kind.INT, options.get("acquisition.acquireIntervalTicks").kind);

        // The validators reject 16.5 against a maximum of 16.0, a hex colour with a leading #
        // (lowercase digits pass), and a list holding a non-string.
        assertFalse(reach.spec.test(16.5));
        assertTrue(options.get("color.hex").spec.test("ffd75a"));
        assertFalse(options.get("color.hex").spec.test("#FFD75A"));
        assertFalse(options.get("acquisition.blacklist").spec.test(List.of("a:b", 3)));

        assertTrue(reach.isDefault());
        reach.set(2.0);
        assertFalse(reach.isDefault());
        assertEquals("Use r g b", SettingsOption.pretty("useRGB"));
        assertEquals("segmented arc", SettingsOption.enumName(RingStyle.SEGMENTED_ARC));
    }
}
