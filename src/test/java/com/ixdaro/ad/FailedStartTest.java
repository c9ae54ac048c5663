/*
 * Runs init with a blank appId, which the SDK's init rejects, asks for a splash, then advances the
 * main looper five simulated minutes so every posted load and retry can run. It then reads the
 * lines logged under the AdManager tag for the failed init and for each kind's load, counts the
 * interstitial retries, and checks that the splash sent no events and the video is not ready.
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * A blank appId: the SDK's init fails, yet every load is tried, and fails.
 */
public class FailedStartTest extends AdTestBase {
    @Test
    public void failedInitStillTriesEveryLoadAndRetriesTheInterstitialBoundedly() {
        ads.init(activity, CONFIG.replace("\"appId\":\"app-1\"", "\"appId\":\" \""));
        Events splash = new Events("splash");
        ads.showSplash(splash);
        // Five minutes covers the 5 s retry delays many times over, so all bounded retries have
        // run before the asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));

        List<String> log = adapterLog();
        assertTrue(log.stream().anyMatch(line -> line.startsWith("[VIVO] Init Ad failed")));
        for (String kind : new String[] {"Banner", "Inter", "Reward", "Native", "Splash"}) {
            assertTrue(kind, log.contains("[VIVO] load" + kind + "Ads"));
        }
        // Four is one first load plus MAX_INTER_TRIES, which is 3.
        assertEquals("the first load and three more tries", 4, log.stream().filter("[VIVO] loadInterAds"::equals).count());
        assertTrue("a failed splash sends no finish", splash.seen.isEmpty());
        assertFalse(ads.isVideoReady());
    }

    static List<String> adapterLog() {
        // Keeps only the message text of entries tagged AdManager, in logging order;
        // EmptyAppIdTest reuses it.
        return ShadowLog.getLogsForTag("AdManager").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
