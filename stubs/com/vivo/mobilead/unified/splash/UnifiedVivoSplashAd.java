// Stand-in for the VIVO ad SDK (not the SDK): a loaded splash covers the activity's window until
// the app removes it. Once shown, it counts down for 5 seconds unless it is skipped first.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.StandInAdView;

public class UnifiedVivoSplashAd extends StandInAd {
    private static final long COUNTDOWN_MILLIS = 5000;

    private final UnifiedVivoSplashAdListener listener;
    private boolean over;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdFailed, () -> {
            StandInAdView view = new StandInAdView(activity);
            view.bind("Splash ad", Color.rgb(74, 20, 140), listener::onAdClick, "Skip", () -> end(listener::onAdSkip), () -> {
                listener.onAdShow();
                later(() -> end(listener::onAdTimeOver), COUNTDOWN_MILLIS);
            });
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdReady(view);
        });
    }

    private void end(Runnable callback) {
        if (!over) {
            over = true;
            callback.run();
        }
    }
}
