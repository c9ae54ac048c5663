/*
 * Checks the native flow with a host tagged native-1. The ad for that key shows inside the host,
 * then is tapped and closed, and hideNative hides the host and removes it from its parent.
 * Afterwards an untagged host gets the last key loaded.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;

public class NativeTest extends AdTestBase {
    @Test
    public void nativeShowsTheHostsKeyUntilHidden() {
        FrameLayout host = new FrameLayout(activity);
        host.setTag("native-1");
        activity.addContentView(host, new FrameLayout.LayoutParams(600, 300));
        ads.init(activity, CONFIG);
        idle();
        // The preload started at init makes the native ad ready without any show call.
        assertTrue(ads.isNativeReady());

        Events nativeAd = new Events("native");
        ads.showNative(host, nativeAd);
        idle();
        assertEquals(1, host.getChildCount());
        assertEquals(1, find(host, "Native ad native-1").size());
        tap(host, "Native ad");
        tap(host, "Close");
        // Close removes the ad view from the host; the host itself stays until hideNative.
        assertEquals(0, host.getChildCount());
        ads.hideNative();
        assertEquals(View.GONE, host.getVisibility());
        assertNull(host.getParent());
        // The expected list ends with one onFinish after Close and another after hideNative.
        assertEquals(List.of("onStart {}", "onClick {}", "onFinish {}", "onFinish {}"), nativeAd.seen);

        idle();
        FrameLayout untagged = new FrameLayout(activity);
        // This host is attached to no window; the ad is still put into it.
        ads.showNative(untagged, new Events("untagged native"));
        assertEquals("every key was loaded again; the last loaded shows", 1, find(untagged, "Native ad native-2").size());
    }
}
