/*
 * Walks one scripted game session through AdManager. It inits with debug off, skips the splash,
 * then shows, taps and hides a banner. It closes an interstitial, watches a rewarded video for 30
 * simulated seconds, and shows then hides a native ad in a host tagged with a key. After each step
 * it runs the main looper and prints the text of every ad view in the activity window and in any
 * open dialog, so the output reads as a trace.
 */
package com.ixdaro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdaro.ad.AdTestBase;

import java.time.Duration;

import org.junit.Test;

/**
 * The start: plays the Unity game's part once through each ad kind, through AdManager alone, and
 * prints every event and what is on screen after each step. It asserts nothing.
 * Run it with: mvn -B test -Dtest=GameExample
 */
public class GameExample extends AdTestBase {
    @Test
    public void play() {
        // Only here is debug switched off; the other tests run CONFIG with debug on.
        ads.init(activity, CONFIG.replace("\"debug\":true", "\"debug\":false"));
        step("start");
        // tap clicks the first view whose text holds Skip, and throws if no splash is on screen.
        tap(decor(), "Skip");
        step("splash skipped");

        ads.showBanner(new Events("banner"));
        step("banner shown");
        tap(decor(), "Banner ad");
        step("banner tapped");
        ads.hideBanner();
        step("banner hidden");

        ads.showInter(new Events("interstitial"));
        step("interstitial shown");
        // The interstitial lives in a dialog window, outside the activity's decor view, so the
        // search starts from the dialog's decor.
        tap(dialog().getWindow().getDecorView(), "Close");
        step("interstitial closed");

        System.out.println("video ready: " + ads.isVideoReady());
        ads.showVideo(new Events("video"));
        step("video started");
        // Advancing the clock 30 s lets the video play to its end before Close; VideoTest shows
        // that an earlier close reports Status false.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(dialog().getWindow().getDecorView(), "Close");
        step("video watched and closed");

        FrameLayout host = new FrameLayout(activity);
        // The tag picks which configured native key the host shows; native-2 is the second id in
        // CONFIG's nativeKey.
        host.setTag("native-2");
        activity.addContentView(host, new FrameLayout.LayoutParams(600, 300));
        ads.showNative(host, new Events("native"));
        System.out.println("native ready: " + ads.isNativeReady());
        step("native shown, its host holds " + host.getChildCount() + " view");
        ads.hideNative();
        // hideNative also takes the host out of its parent, which the attached flag printed here
        // shows.
        step("native hidden, its host holds " + host.getChildCount() + " views and is attached: " + (host.getParent() != null));
    }

    /**
     * Lets the main looper run, then prints the ads on screen.
     */
    private void step(String what) {
        idle();
        StringBuilder line = new StringBuilder("== " + what + "; on screen:");
        // A dialog's window has its own decor view outside the activity's view tree, so both roots
        // are searched while one is showing.
        View[] roots = dialog() == null ? new View[] {decor()} : new View[] {decor(), dialog().getWindow().getDecorView()};
        for (View root : roots) {
            // The match is case-insensitive containment, so labels such as Banner ad or Splash ad
            // count, while Skip or Close do not.
            for (View ad : find(root, " ad")) {
                line.append(" [").append(((TextView) ad).getText()).append(']');
            }
        }
        System.out.println(line);
    }
}
