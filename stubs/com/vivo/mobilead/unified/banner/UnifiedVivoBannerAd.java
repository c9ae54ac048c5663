// Stand-in for the VIVO ad SDK (not the SDK): every load of one banner hands on the same view.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.StandInAdView;

public class UnifiedVivoBannerAd extends StandInAd {
    private final UnifiedVivoBannerAdListener listener;
    private StandInAdView view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    /**
     * Unlike the VIVO SDK, which fetches banners from its ad server, each load here succeeds
     * locally and reuses one view.
     */
    public void loadAd() {
        load(listener::onAdFailed, () -> {
            if (view == null) {
                view = new StandInAdView(activity);
                view.bind("Banner ad", Color.rgb(21, 101, 192), listener::onAdClick,
                        "Close", listener::onAdClose, listener::onAdShow);
            }
            listener.onAdReady(view);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view != null) view.destroy();
    }
}
