/*
 * Checks a host tagged with native-9, a key missing from the config's nativeKey list. showNative
 * must load that key and show it once the main looper runs. Later ready checks must not replace
 * the shown view.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

public class NativeUnloadedKeyTest extends AdTestBase {
    @Test
    public void hostTaggedWithAKeyNotLoadedLoadsItShowsItAndKeepsIt() {
        FrameLayout host = new FrameLayout(activity);
        host.setTag("native-9");
        ads.init(activity, CONFIG);
        idle();

        ads.showNative(host, new Events("native-9"));
        // Still empty: the load for native-9 completes only when the looper runs.
        assertEquals(0, host.getChildCount());
        idle();
        View shown = host.getChildAt(0);
        assertEquals(1, find(host, "Native ad native-9").size());

        assertTrue(ads.isNativeReady());
        idle();
        // assertSame compares identity, so a reload that put in a new, identical-looking view
        // would fail.
        assertSame("the shown ad is not loaded again", shown, host.getChildAt(0));
    }
}
