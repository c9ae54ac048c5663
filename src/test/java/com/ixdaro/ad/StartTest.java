/*
 * Checks that init with an empty bannerKey preloads the splash, video, native and interstitial but
 * not the banner, so showBanner shows nothing and sends no events.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AdTestBase {
    @Test
    public void startPreloadsEveryConfiguredKindAndNoOther() {
        // Replacing banner-1 with nothing leaves bannerKey empty, which counts as not configured.
        ads.init(activity, CONFIG.replace("banner-1", ""));
        idle();

        assertEquals(1, find(decor(), "Splash ad").size());
        assertTrue(ads.isVideoReady());
        assertTrue(ads.isNativeReady());
        ads.showInter(new Events("inter"));
        // There is no idle before the check, so the dialog can only come from the interstitial
        // preloaded at init.
        assertNotNull("a preloaded interstitial shows at the first call", dialog());

        Events banner = new Events("banner");
        ads.showBanner(banner);
        idle();
        assertTrue(find(decor(), "Banner ad").isEmpty());
        assertTrue(banner.seen.isEmpty());
    }
}
