package com.gartevan.targethighlight;

/** When the name labels are shown. */
public enum LabelVisibility {
    /** Only for the hovered entity. */
    HOVERED,
    /** For every nearby candidate. */
    ALWAYS
}
