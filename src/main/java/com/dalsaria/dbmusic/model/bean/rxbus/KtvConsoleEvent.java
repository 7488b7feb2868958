/*
 * Single-flag event. The constructor sets timer, and the setter lets the same instance be reused
 * with the opposite value.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class KtvConsoleEvent implements Serializable {


    /**
     * timer 定时关闭计时器  true 开启 false 关闭
     */
    public boolean timer;

    public KtvConsoleEvent(boolean timer) {
        this.timer = timer;
    }

    public boolean isTimer() {
        return timer;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }
}
