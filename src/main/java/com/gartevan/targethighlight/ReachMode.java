package com.gartevan.targethighlight;

/** How the in-reach cue looks (see {@code inReach.mode}). */
public enum ReachMode {
    /** No reach cue: the indicator is drawn exactly as configured. */
    OFF,
    /** Brighten the ring while the target is in weapon reach. */
    BRIGHTEN,
    /** Use a dedicated colour while the target is in weapon reach. */
    COLOR
}
