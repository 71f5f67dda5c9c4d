/*
 * Runs a repeating tick timer on an Android Handler and calls a listener's onTick on each tick.
 * start posts message 1000 at once; its handling fires the first tick and schedules message 1002
 * after loopInterval ms. Each 1002 fires onTick and schedules the next 1002, unless the owner was
 * collected or is paused or stopped. pause removes the pending 1002, resume posts one at once, and
 * stop removes all queued messages. The interval defaults to ten minutes, and the online config
 * replaces it when it gives a positive value.
 */
package com.sysaria.sdk.external.util;

import android.os.Handler;
import android.os.Message;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.OnlineConfig;

import java.lang.ref.WeakReference;

/**
 * 计时器工具
 */
public class TimerHandler {
    /**
     * Static, so the value set by the most recent start() is the one every instance's pending
     * reschedules use.
     */
    private static int loopInterval;
    private WeakTimerHandler timerHandler;

    private TimerListener listener;
    private boolean running;
    private boolean paused;
    private boolean stopped;

    public TimerHandler() {
        // The no-argument Handler constructor binds to the current thread's Looper, so ticks and
        // listener calls run on the thread that built this timer.
        timerHandler = new WeakTimerHandler(this);
    }

    /**
     * 启动
     */
    public void start() {
        if (running) {
            return;
        }
        // 10 * 60 * 1000 = 600000 ms, which is kept unless the online config returns a value above
        // zero.
        loopInterval = 10 * 60 * 1000;

        // 获取配置中的时间间隔
        OnlineConfig onlineConfig = SZSDK.getInstance().getSdkDataManager().getOnlineConfig();
        if (onlineConfig != null) {
            int interval = onlineConfig.getLoopInterval();
            if (interval > 0) {
                loopInterval = interval;
                SGameLog.e("TimerHandler", "online time loop time from init " + loopInterval);
            }
        }

        SGameLog.e("TimerHandler", "time manager start");
        // Posted without delay, so the first onTick comes right after start instead of one
        // interval later.
        timerHandler.sendEmptyMessage(1000);
        // Once running is set, a later start() returns early, so only one tick chain exists per
        // instance until stop.
        running = true;
        stopped = false;
    }

    /**
     * 停止
     */
    public void stop() {
        SGameLog.i("TimerHandler", "stop");
        running = false;
        paused = false;
        stopped = true;
        // Clearing all three message codes empties the queue; the stopped flag also ends a 1002
        // that is already being handled.
        timerHandler.removeMessages(1000);
        timerHandler.removeMessages(1001);
        timerHandler.removeMessages(1002);
    }

    /**
     * 暂停
     */
    public void pause() {
        //如果没有开始计时 直接返回
        if (!running) {
            return;
        }
        SGameLog.i("TimerHandler", "pause");
        paused = true;
        // Dropping the queued 1002 breaks the self-rescheduling chain, and the paused flag stops
        // any 1002 already dispatched.
        timerHandler.removeMessages(1002);
    }

    /**
     * 继续
     */
    public void resume() {
        // 没有开始计时或者不是暂停状态
        if (running && paused) {
            SGameLog.i("TimerHandler", "resume");
            paused = false;
            // Resuming ticks at once instead of waiting out the rest of the interval that was cut
            // short.
            timerHandler.sendEmptyMessage(1002);
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public interface TimerListener {
        /**
         * 计时回调
         * @param time 保留字段
         */
        void onTick(long time);
    }

    /**
     * 内部Handler 避免内存泄露
     */
    private static class WeakTimerHandler extends Handler {
        /**
         * A weak reference lets the owning TimerHandler be garbage collected while messages are
         * still queued; the 1002 branch then returns and the chain ends.
         */
        WeakReference<TimerHandler> ref;

        public WeakTimerHandler(TimerHandler data) {
            this.ref = new WeakReference<>(data);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // 移除上一个计时信息
                    this.removeMessages(1002);
                    // 发送计时回调
                    TimerHandler handler = ref.get();
                    if (null != handler && null != handler.listener) {
                        handler.listener.onTick(0);
                    }
                    // Both onTick calls pass 0, and the delay is read from the static field each
                    // time.
                    this.sendEmptyMessageDelayed(1002, loopInterval);
                    break;
                case 1002:
                    this.removeMessages(1002);

                    handler = ref.get();

                    // 计时器已被回收 直接返回
                    if (null == handler) {
                        return;
                    }

                    // 如果处于暂停状态 直接返回
                    if (handler.paused) {
                        return;
                    }

                    // 如果已经停止 直接返回
                    if (handler.stopped) {
                        return;
                    }

                    // 发送计时回调
                    if (null != handler.listener) {
                        handler.listener.onTick(0);
                    }
                    this.sendEmptyMessageDelayed(1002, loopInterval);
                    break;
                case 1001:
                    this.removeMessages(1002);
                    break;
                default:
                    break;
            }
        }
    }
}
