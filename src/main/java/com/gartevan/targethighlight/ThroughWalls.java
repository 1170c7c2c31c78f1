package com.gartevan.targethighlight;

/** When the floating marker is allowed to render through walls. */
public enum ThroughWalls {
    /**
     * BOSS limits the through-walls marker to Tier.BOSS targets; OFF never uses it.
     */
    OFF, BOSS, ALL
}
