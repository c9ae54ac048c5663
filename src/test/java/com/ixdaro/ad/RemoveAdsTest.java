/*
 * Checks that with removeAds true, splash, banner, interstitial and native requests show nothing
 * and send no events, while the rewarded video still becomes ready.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

public class RemoveAdsTest extends AdTestBase {
    @Test
    public void removedAdsNeverLoadButTheRewardedVideoDoes() {
        ads.init(activity, CONFIG.replace("\"removeAds\":false", "\"removeAds\":true"));
        idle();
        Events events = new Events("removed");
        ads.showSplash(events);
        ads.showBanner(events);
        ads.showInter(events);
        FrameLayout host = new FrameLayout(activity);
        ads.showNative(host, events);
        idle();
        // A second showInter after idling covers the case where the first call only started a
        // load, as InterTest shows for normal ads.
        ads.showInter(events);
        idle();

        assertTrue(find(decor(), "Splash ad").isEmpty());
        assertTrue(find(decor(), "Banner ad").isEmpty());
        assertNull(dialog());
        assertEquals(0, host.getChildCount());
        assertFalse(ads.isNativeReady());
        // One Events object is shared by all four kinds, so an event from any of them fails this.
        assertTrue(events.seen.isEmpty());
        assertTrue(ads.isVideoReady());
    }
}
