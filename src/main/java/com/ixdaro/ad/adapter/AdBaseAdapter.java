/*
 * Holds the state that each network adapter shares: the config ids, the debug and remove-ads
 * flags, the activity, one game listener per ad kind, ready and loading flags per kind, and a
 * bounded retry counter for interstitial loads. Subclasses implement the abstract show, hide,
 * readiness and load methods. AdManager fills mConfigValue and the flags before calling initAd,
 * which here only records the activity. loadAllAds requests all five kinds in a fixed order.
 * showSplash stores its listener before loading so that the load's events can reach the game.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixdaro.ad.AdManager;

/**
 * The state and rules that every ad network's adapter shares. AdManager sets the config and the
 * flags, then calls initAd.
 */
public abstract class AdBaseAdapter {
    /**
     * A failed interstitial load is tried again this many times in a row at most, after this delay.
     */
    private static final int MAX_INTER_TRIES = 3;
    /**
     * Three tries at 5000 ms each add up to at least 15 s of waiting before retries stop.
     */
    private static final long INTER_TRY_DELAY_MILLIS = 5000;

    public boolean isDebug;
    /**
     * The player bought ad removal: only the rewarded video still loads.
     */
    public boolean isRemoveAds;
    /**
     * Filled field by field by AdManager.init and never reassigned.
     */
    public ConfigValue mConfigValue = new ConfigValue();

    /**
     * Null until initAd runs.
     */
    protected Activity mActivity;
    /**
     * Set by initAd, without waiting for the ad SDK's own start.
     */
    protected boolean isInit;

    /**
     * One game listener per ad kind; null until showSplash or a subclass stores one.
     */
    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adNativeCallBack;
    protected AdManager.AdCallBack adSplashCallBack;

    protected boolean isTryShowBanner;
    protected boolean isBannerReady;
    protected boolean isBannerLoading;
    protected boolean isInterReady;
    protected boolean isInterLoading;
    protected boolean isVideoReady;
    protected boolean isVideoLoading;
    protected boolean isVideoPlayFinish;
    protected boolean isNativeReady;
    protected boolean isNativeLoading;
    protected boolean isSplashReady;
    protected boolean isSplashLoading;

    /**
     * Retries used since the last reset; only tryLoadInterAds raises it.
     */
    private int interTries;

    /**
     * The ad network's ids, as the game's config gives them. An empty value means not configured.
     */
    public static class ConfigValue {
        /**
         * Every id starts as an empty string, so an id the config leaves out is empty rather than
         * null.
         */
        public String appId = "";
        public String bannerKey = "";
        public String interKey = "";
        public String videoKey = "";
        public String nativeKey = "";
        public String splashKey = "";

        @Override
        public String toString() {
            // One line with every id, for example appId=app-1, bannerKey=banner-1, and so on.
            return "appId=" + appId + ", bannerKey=" + bannerKey + ", interKey=" + interKey
                    + ", videoKey=" + videoKey + ", nativeKey=" + nativeKey + ", splashKey=" + splashKey;
        }
    }

    /**
     * Starts no SDK and loads nothing; it only stores the activity and marks the adapter started.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
        isInit = true;
    }

    public void showSplash(AdManager.AdCallBack callBack) {
        adSplashCallBack = callBack;
        // The listener is stored before the load, so a load that reports at once already has
        // somewhere to send its events.
        loadSplashAds();
    }

    /**
     * Each kind is asked once, in this order, with no check here of the keys or of isRemoveAds.
     */
    protected void loadAllAds() {
        loadBannerAds();
        loadInterAds();
        loadRewardAds();
        loadNativeAds();
        loadSplashAds();
    }

    /**
     * Loads the interstitial again later, so a network that keeps failing is not asked forever.
     */
    protected void tryLoadInterAds() {
        // Once interTries reaches 3, no further load is scheduled until finishTryLoadInterAds sets
        // it back to 0.
        if (interTries >= MAX_INTER_TRIES) {
            return;
        }
        interTries++;
        // Posted to the main looper from whatever thread calls this, so loadInterAds runs on the
        // main thread; the posts are never cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadInterAds, INTER_TRY_DELAY_MILLIS);
    }

    /**
     * Resetting to 0 gives a later run of failures the full three tries again.
     */
    protected void finishTryLoadInterAds() {
        interTries = 0;
    }

    public abstract void showBanner(AdManager.AdCallBack callBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack callBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack callBack);

    public abstract boolean isNativeReady();

    public abstract void showNative(ViewGroup view, AdManager.AdCallBack callBack);

    public abstract void hideNative();

    public abstract String adName();

    public abstract boolean isOut();

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public abstract void loadNativeAds();

    public abstract void loadSplashAds();
}
