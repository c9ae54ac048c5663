// Stand-in for the VIVO ad SDK (not the SDK): a loaded video plays once, in a dialog, and earns its
// reward when it is still open at the video's end.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    /**
     * A fixed 15-second timer stands in for the video, unlike the VIVO SDK, which plays a real
     * video ad of its own length.
     */
    private static final long VIDEO_MILLIS = 15000;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(listener::onAdFailed, () -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) return;
        loaded = false;
        dialog = showDialog(activity, "Video ad", Color.rgb(183, 28, 28), listener::onAdClick, () -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
            later(() -> {
                if (dialog.isShowing()) {
                    mediaListener.onVideoCompletion();
                    listener.onRewardVerify();
                }
            }, VIDEO_MILLIS);
        }, listener::onAdClose);
    }
}
