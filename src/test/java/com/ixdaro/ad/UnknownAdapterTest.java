/*
 * Checks that a config name with no adapter class leaves AdManager without an adapter, so every
 * show, hide and destroy call does nothing and the ready checks return false.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

public class UnknownAdapterTest extends AdTestBase {
    @Test
    public void unknownAdapterNameLeavesEveryCallDoingNothing() {
        // The name becomes Nope, so init looks for com.ixdaro.ad.adapter.NopeAdapter, catches
        // ClassNotFoundException and logs it.
        ads.init(activity, CONFIG.replace("VIVO", "Nope"));
        idle();
        Events events = new Events("Nope");
        FrameLayout host = new FrameLayout(activity);
        ads.showSplash(events);
        ads.showBanner(events);
        ads.showInter(events);
        ads.showVideo(events);
        ads.showNative(host, events);
        ads.hideBanner();
        ads.hideNative();
        ads.onDestroy();
        idle();
        assertFalse(ads.isVideoReady());
        assertFalse(ads.isNativeReady());
        assertEquals(0, host.getChildCount());
        assertTrue(events.seen.isEmpty());
    }
}
