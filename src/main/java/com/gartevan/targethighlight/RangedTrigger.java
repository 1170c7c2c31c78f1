package com.gartevan.targethighlight;

/** 远程模式触发方式。 */
public enum RangedTrigger {
    /** 正在蓄力（拉弓 / 装填或持有已装填的弩）。 */
    AIMING,
    /** 手持远程武器（任何状态）。 */
    HOLDING
}
