/*
 * Static view helpers: one detaches a view from its parent group, and two read the screen's width
 * and height in pixels from an activity's display metrics.
 */
package com.ixdaro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NativeUtil {
    /**
     * Takes the view out of whatever parent holds it. A view with no parent is left as it is.
     */
    public static void removeSelfFromParent(View view) {
        // A parent that is not a ViewGroup, such as the root of a window's view tree, is also left
        // alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen's height in pixels.
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
