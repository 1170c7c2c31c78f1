/*
 * Selects one of two display formats for a label's health line.
 */
package com.gartevan.targethighlight;

/** 「血量」行的显示格式。 */
public enum LabelHealthFormat {
    VALUE,
    /** 百分比。 */
    PERCENT
}
