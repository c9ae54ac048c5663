/*
 * Shared Robolectric setup for the ad tests. Each test gets a freshly built activity, also set as
 * UnityPlayer.currentActivity, the process-wide AdManager, and a VIVO config string. Helpers run
 * the main looper, search a view tree by text, click what they find and return the dialog that is
 * showing. Events records one ad's callbacks in order.
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's side of every test: its activity, its config and what a player does on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * A VIVO config as the game passes it; a test swaps single values with replace.
     */
    protected static final String CONFIG = "{\"name\":\"VIVO\",\"debug\":true,\"removeAds\":false,"
            + "\"appId\":\"app-1\",\"bannerKey\":\"banner-1\",\"interKey\":\"inter-1\",\"videoKey\":\"video-1\","
            + "\"nativeKey\":\"native-1,native-2\",\"splashKey\":\"splash-1\"}";

    /**
     * The one instance from AdManager.ins(); each test's init clears and replaces whatever adapter
     * it held before.
     */
    protected final AdManager ads = AdManager.ins();
    protected Activity activity;

    @Before
    public void startGame() {
        // setup() drives the activity through create, start and resume, so its window and content
        // view exist before a test adds views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set for code that reaches the activity through UnityPlayer rather than through init's
        // argument.
        UnityPlayer.currentActivity = activity;
    }

    protected static void idle() {
        // Runs only the tasks already due on the paused main looper; delayed posts, like a 5 s
        // retry, need idleFor to advance the clock.
        shadowOf(getMainLooper()).idle();
    }

    protected ViewGroup decor() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The shown views under root whose text holds the word.
     */
    protected static List<View> find(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive, so searching for close would also find Close.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    protected static void tap(View root, String word) {
        // Throws IndexOutOfBoundsException when nothing matches, failing the test; with several
        // matches the first in tree order is clicked, and the idle lets work posted by the click
        // run.
        find(root, word).get(0).performClick();
        idle();
    }

    /**
     * The dialog on screen, or null.
     */
    protected static Dialog dialog() {
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Records, and prints, what one ad reports to the game.
     */
    protected static class Events implements AdManager.AdCallBack {
        /**
         * Events in arrival order, each as the method name and the JSON text, for example onFinish
         * {"Status":true}; tests compare the list with List.of.
         */
        public final List<String> seen = new ArrayList<>();
        private final String kind;

        public Events(String kind) {
            this.kind = kind;
        }

        @Override
        public void onStart(JSONObject result) {
            record("onStart " + result);
        }

        @Override
        public void onFinish(JSONObject result) {
            record("onFinish " + result);
        }

        @Override
        public void onClick(JSONObject result) {
            record("onClick " + result);
        }

        private void record(String event) {
            System.out.println("  " + kind + " " + event);
            seen.add(event);
        }
    }
}
