/*
 * Drives TimerHandler on Robolectric's main looper, whose clock moves only in idleFor, and counts
 * listener calls in ticks. Each test sets the period through SZSDK's online config and then checks
 * the running total after given spans; a tick due exactly at the end of a span is counted.
 */
package com.sysaria.sdk.external.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.OnlineConfig;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private TimerHandler timer;
    private int ticks;

    @Before
    public void setUp() {
        timer = new TimerHandler();
        timer.setListener(time -> ticks++);
    }

    @After
    public void tearDown() {
        // SZSDK keeps one config for all tests, so it is cleared here once stop has ended the
        // ticks.
        timer.stop();
        SZSDK.getInstance().getSdkDataManager().setOnlineConfig(null);
    }

    @Test
    public void ticksAtOnceThenEveryOnlineIntervalAndIgnoresSecondStart() {
        setLoopInterval(1000);
        timer.start();
        assertTicksAfter(0, 1);
        // A restart would tick at once and give 2 by 999 ms; the expected 1 shows that the second
        // start is ignored.
        timer.start();
        assertTicksAfter(999, 1);
        assertTicksAfter(1, 2);
        assertTicksAfter(1000, 3);
    }

    @Test
    public void ticksEveryTenMinutesWithoutPositiveOnlineInterval() {
        // With no config the period is ten minutes: no tick before 600000 ms, then a tick at it; a
        // loopInterval of 0 gives the same.
        timer.start();
        assertTicksAfter(599_999, 1);
        assertTicksAfter(1, 2);
        timer.stop();
        setLoopInterval(0);
        timer.start();
        assertTicksAfter(599_999, 3);
        assertTicksAfter(1, 4);
    }

    @Test
    public void pauseStopsTicksResumeTicksAtOnceAndStopEndsThem() {
        setLoopInterval(1000);
        timer.start();
        timer.pause();
        assertTicksAfter(5000, 1);
        // Pause held every tick for 5 s; resume ticks at once, then again every 1000 ms.
        timer.resume();
        assertTicksAfter(0, 2);
        assertTicksAfter(1000, 3);
        timer.stop();
        assertTicksAfter(5000, 3);
    }

    @Test
    public void queuedTickOfADroppedTimerIsIgnored() {
        setLoopInterval(1000);
        timer.start();
        assertTicksAfter(0, 1);
        WeakReference<TimerHandler> dropped = new WeakReference<>(timer);
        timer = new TimerHandler();
        // System.gc is only a request, so it is repeated, up to 50 times, until the reference
        // clears.
        for (int i = 0; i < 50 && dropped.get() != null; i++) {
            System.gc();
        }
        assertNull(dropped.get());
        // The old timer's tick, queued for 1000 ms, must neither keep that timer alive nor reach
        // the listener.
        assertTicksAfter(1000, 1);
    }

    private void setLoopInterval(int loopInterval) {
        OnlineConfig config = new OnlineConfig();
        config.setLoopInterval(loopInterval);
        SZSDK.getInstance().getSdkDataManager().setOnlineConfig(config);
    }

    private void assertTicksAfter(long millis, int expected) {
        looper.idleFor(Duration.ofMillis(millis));
        assertEquals(expected, ticks);
    }
}
