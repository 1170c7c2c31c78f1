package com.gartevan.targethighlight;

/** 目标的视觉等级。 */
public enum Tier {
    /** 普通（非自定义）实体。 */
    NORMAL,
    /** 自定义实体。 */
    CUSTOM,
    /** Boss。 */
    BOSS
}
