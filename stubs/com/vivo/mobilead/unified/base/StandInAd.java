// Stand-in for the VIVO ad SDK (not the SDK): what its ad objects share. Every callback comes later
// on the main looper, and none comes once the object is destroyed.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import java.util.function.Consumer;

public abstract class StandInAd {
    protected final Activity activity;
    protected final AdParams params;
    private boolean destroyed;

    protected StandInAd(Activity activity, AdParams params) {
        this.activity = activity;
        this.params = params;
    }

    protected void later(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) callback.run();
        }, delayMillis);
    }

    /**
     * Answers a load later: it fails while the SDK is not initialised or the position id is blank.
     */
    protected void load(Consumer<VivoAdError> onFailed, Runnable onLoaded) {
        later(() -> {
            VivoAdError error = null;
            if (!VivoAdManager.getInstance().isInitialised()) {
                error = new VivoAdError(VivoAdError.NOT_INITIALISED, "SDK not initialised");
            } else if (params.posId.trim().isEmpty()) {
                error = new VivoAdError(VivoAdError.NO_POSITION_ID, "blank position id");
            }
            VOpenLog.log(getClass().getSimpleName() + " " + params.posId + ": " + (error == null ? "loaded" : error));
            if (error == null) {
                onLoaded.run();
            } else {
                onFailed.accept(error);
            }
        }, 0);
    }

    /**
     * Shows the ad in a dialog with a Close button; onClose comes once the dialog is dismissed.
     */
    protected Dialog showDialog(Activity activity, String word, int color, Runnable onTap, Runnable onShow, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        StandInAdView view = new StandInAdView(activity);
        view.bind(word, color, onTap, "Close", dialog::dismiss, onShow);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> later(onClose, 0));
        dialog.show();
        return dialog;
    }

    public void destroy() {
        destroyed = true;
    }
}
