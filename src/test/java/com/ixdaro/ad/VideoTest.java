/*
 * Checks the rewarded video. It is ready only after the looper runs the preload from init. A close
 * before the end reports Status false, and the next video is already loaded after that close. A
 * 30-second watch reports Status true.
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class VideoTest extends AdTestBase {
    @Test
    public void videoRewardsOnlyAFullWatch() {
        ads.init(activity, CONFIG);
        // The preload has been asked for, but it is not answered until the main looper runs.
        assertFalse(ads.isVideoReady());
        idle();
        assertTrue(ads.isVideoReady());

        Events early = new Events("closed early");
        ads.showVideo(early);
        idle();
        tap(dialog().getWindow().getDecorView(), "Close");
        // Status false marks a video that was closed before its end.
        assertEquals(List.of("onStart {}", "onFinish {\"Status\":false}"), early.seen);

        assertTrue("the next video was loaded", ads.isVideoReady());
        Events full = new Events("watched");
        ads.showVideo(full);
        // 30 simulated seconds let the video play to its end before Close is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(dialog().getWindow().getDecorView(), "Close");
        assertEquals(List.of("onStart {}", "onFinish {\"Status\":true}"), full.seen);
    }
}
