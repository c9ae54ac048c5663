// Stand-in for the VIVO ad SDK (not the SDK): every load hands on a new native view.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoNativeExpressAd extends StandInAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    /**
     * Unlike the VIVO SDK, which fetches ads from its server, each load here builds a local green
     * view naming the position id.
     */
    public void loadAd() {
        load(listener::onAdFailed, () -> {
            VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.bind("Native ad " + params.posId, Color.rgb(46, 125, 50), () -> listener.onAdClick(view),
                    "Close", () -> listener.onAdClose(view), () -> listener.onAdShow(view));
            listener.onAdReady(view);
        });
    }
}
