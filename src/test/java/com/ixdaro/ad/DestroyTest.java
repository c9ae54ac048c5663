/*
 * Checks that after AdManager.onDestroy, a banner and a native ad that are still attached no
 * longer report clicks to the game.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

public class DestroyTest extends AdTestBase {
    @Test
    public void destroyEndsTheBannerAndTheNativeView() {
        FrameLayout host = new FrameLayout(activity);
        activity.addContentView(host, new FrameLayout.LayoutParams(600, 300));
        ads.init(activity, CONFIG);
        idle();
        Events banner = new Events("banner");
        Events nativeAd = new Events("native");
        ads.showBanner(banner);
        ads.showNative(host, nativeAd);
        idle();
        // Events from the shows are dropped, so the asserts below see only what the taps after
        // onDestroy produce.
        banner.seen.clear();
        nativeAd.seen.clear();

        ads.onDestroy();
        // The views are still found, so tap does not throw; only the listeners must stay silent.
        tap(decor(), "Banner ad");
        tap(host, "Native ad");
        assertTrue(banner.seen.isEmpty());
        assertTrue(nativeAd.seen.isEmpty());
    }
}
