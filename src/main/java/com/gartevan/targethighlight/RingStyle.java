package com.gartevan.targethighlight;

/** 圈的形态。 */
public enum RingStyle {
    /** 实心环。 */
    SOLID,
    /** 分块弧段。 */
    SEGMENTED_ARC,
    /** 符文环。 */
    RUNIC,
    /** 旋转符文。 */
    ROTATING_RUNES,
    /** 魔法粒子。 */
    MOTES;
}
