/*
 * Checks that a first showInter with nothing loaded only starts a load. The second call shows the
 * interstitial dialog and reports start, click and finish. Closing it loads the next one.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

public class InterTest extends AdTestBase {
    @Test
    public void interstitialShowsOnceLoadedAndTheNextIsLoadedOnClose() {
        ads.init(activity, CONFIG);
        Events inter = new Events("inter");
        ads.showInter(inter);
        idle();
        assertNull("a first call with no ad only loads", dialog());

        ads.showInter(inter);
        idle();
        assertNotNull(dialog());
        tap(dialog().getWindow().getDecorView(), "Interstitial ad");
        tap(dialog().getWindow().getDecorView(), "Close");
        assertNull(dialog());
        assertEquals(List.of("onStart {}", "onClick {}", "onFinish {}"), inter.seen);

        // There is no idle before the check, so the next interstitial must already be loaded after
        // the close for the dialog to appear at once.
        ads.showInter(new Events("next inter"));
        assertNotNull(dialog());
    }
}
