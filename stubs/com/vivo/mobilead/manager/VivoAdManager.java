// Stand-in for the VIVO ad SDK (not the SDK): starts with any appId that is not blank.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private boolean initialised;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The answer comes later on the main looper.
     */
    public void init(Application application, String appId, VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialised = !appId.trim().isEmpty();
            if (initialised) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(VivoAdError.NOT_INITIALISED, "blank appId"));
            }
        });
    }

    public boolean isInitialised() {
        return initialised;
    }
}
