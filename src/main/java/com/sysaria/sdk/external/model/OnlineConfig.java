/*
 * Holds the timer period; TimerHandlerTest expects ten minutes when loopInterval is 0 or no config
 * is set.
 */
package com.sysaria.sdk.external.model;

/**
 * 在线配置
 */
public class OnlineConfig {
    /**
     * TimerHandler 的计时间隔 (ms)
     */
    private int loopInterval;

    public int getLoopInterval() {
        return loopInterval;
    }

    public void setLoopInterval(int loopInterval) {
        this.loopInterval = loopInterval;
    }
}
