/*
 * Checks the banner flow. A show asked before the banner has loaded still ends up on screen, in a
 * bottom-centred container inside the activity's content view. Tapping, closing and hiding give
 * click and finish events. A later show finds exactly one banner.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;

public class BannerTest extends AdTestBase {
    @Test
    public void bannerAskedBeforeItLoadedShowsAlongTheBottomUntilHidden() {
        ads.init(activity, CONFIG);
        Events banner = new Events("banner");
        ads.showBanner(banner);
        idle();

        View ad = find(decor(), "Banner ad").get(0);
        // The banner text view sits two levels below the container that is added to the content
        // view.
        ViewGroup container = (ViewGroup) ad.getParent().getParent();
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // This one show is expected to report onStart twice.
        assertEquals(List.of("onStart {}", "onStart {}"), banner.seen);

        tap(decor(), "Banner ad");
        tap(decor(), "Close");
        ads.hideBanner();
        // hideBanner detaches the container from the content view rather than only hiding it.
        assertNull(container.getParent());
        assertEquals(List.of("onStart {}", "onStart {}", "onClick {}", "onFinish {}", "onFinish {}"), banner.seen);

        // Idling first lets any load posted by the earlier steps complete, so the next show finds
        // exactly one banner view.
        idle();
        ads.showBanner(new Events("banner again"));
        assertEquals("a fresh banner was loaded", 1, find(decor(), "Banner ad").size());
    }
}
