/*
 * Checks the splash. It shows at once on showSplash with onStart. A tap reports onClick, and Skip
 * removes it with onFinish. Left alone, it leaves within five simulated seconds and also reports
 * onFinish.
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import java.util.List;

import org.junit.Test;

public class SplashTest extends AdTestBase {
    @Test
    public void splashCoversTheGameUntilSkipped() {
        ads.init(activity, CONFIG);
        Events splash = new Events("splash");
        ads.showSplash(splash);
        idle();
        assertEquals(1, find(decor(), "Splash ad").size());
        assertEquals(List.of("onStart {}"), splash.seen);

        // The splash must still be there after the tap on the ad, since Skip is found next.
        tap(decor(), "Splash ad");
        tap(decor(), "Skip");
        assertTrue(find(decor(), "Splash ad").isEmpty());
        assertEquals(List.of("onStart {}", "onClick {}", "onFinish {}"), splash.seen);
    }

    @Test
    public void splashLeavesWhenItsCountdownEnds() {
        ads.init(activity, CONFIG);
        Events splash = new Events("splash");
        ads.showSplash(splash);
        idle();
        // idleFor advances the paused looper's clock and runs the delayed tasks due within that
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(find(decor(), "Splash ad").isEmpty());
        assertEquals(List.of("onStart {}", "onFinish {}"), splash.seen);
    }
}
