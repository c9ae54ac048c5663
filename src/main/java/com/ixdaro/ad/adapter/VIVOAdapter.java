/*
 * Connects the game's AdManager to the vivo ad SDK for banner, interstitial, rewarded video,
 * native express and splash ads. A static initializer registers one instance with AdManager when
 * the class loads. initAd then starts the SDK and calls loadAllAds whether the SDK reports success
 * or failure. Each load method checks isInit and a per-format loading flag, builds an SDK ad
 * object with a listener, and that listener updates the inherited ready and loading flags and
 * forwards start, click and finish events to the AdCallBack stored by the matching show call.
 * Native ads are cached per key, and the key is the String tag of the container view passed to
 * showNative.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.util.VOpenLog;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import java.util.HashMap;

import org.json.JSONObject;

// VIVO
public class VIVOAdapter extends AdBaseAdapter {
    /**
     * Returned by adName; the log lines use their own literal prefixes instead of this constant.
     */
    private static final String TAG = "VIVO";
    static {
        // 在类加载时注册自己
        AdManager.ins().addAdapter(new VIVOAdapter());
    }

    /**
     * Container created once by loadBannerAds and kept GONE until showBanner attaches it to the
     * activity content; the SDK's banner view is placed inside it by the listener's onAdReady.
     */
    private FrameLayout mBannerView;
    /**
     * Container supplied by the caller of showNative; its String tag picks which native key's
     * cached view is shown, and hideNative sets it back to null.
     */
    private ViewGroup mNativeView;

    /**
     * Key whose ad the current load targets; an empty string means every key in the configured
     * list is requested.
     */
    private String currentNativeKey;
    /**
     * Set by showNative and cleared by hideNative; the native onAdReady callbacks check it to
     * display an ad as soon as it arrives.
     */
    private boolean tryShowNativeAd;


    /**
     * SDK ad objects; each load method replaces its field with a new object on every call.
     */
    private UnifiedVivoInterstitialAd mInterstitialAd;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;
    private UnifiedVivoBannerAd mBannerAd;

    /**
     * Holds only the most recently built native loader, so when several keys load at once the
     * earlier loaders are no longer referenced here; their listeners still record results under
     * their own keys.
     */
    private UnifiedVivoNativeExpressAd mNativeAd;
    /**
     * The native view that showNative displays; it is replaced from the per-key map whenever the
     * container has a tag.
     */
    private VivoNativeExpressView mNativeResponse;
    /**
     * Loaded native views by key; a null value records a ready callback that delivered no view.
     */
    private HashMap<String, VivoNativeExpressView> mNativeResponse_mp = new HashMap<>();
    /**
     * Load result per key; a key with no entry has no result yet and counts as not ready in
     * isNativeReady.
     */
    private HashMap<String, Boolean> isNativeReady_mp = new HashMap<>();

    @Override
    public void initAd(Activity _activity) {
        super.initAd(_activity);
        if (isDebug) {
            Log.i("AdManager", "[VIVO] Init Ad - " + mConfigValue.toString());
            VOpenLog.setEnableLog(true);
        }

        // Without an app id the SDK is never initialized and this method never reaches loadAllAds,
        // so no format is loaded from here.
        if (mConfigValue.appId == null || mConfigValue.appId.isEmpty()) {
        } else {
            // Both callbacks go on to loadAllAds, so a failed init still attempts every load; each
            // load method shown here then checks isInit itself before doing anything.
            VivoAdManager.getInstance().init(
                    _activity.getApplication(),
                    mConfigValue.appId,
                    new VInitCallback() {
                        @Override
                        public void suceess() {
                            if (isDebug) {
                                Log.i("AdManager", "[VIVO] Init Ad success");
                            }
                            loadAllAds();
                        }

                        @Override
                        public void failed(@NonNull VivoAdError vivoAdError) {
                            if (isDebug) {
                                Log.i("AdManager", "[VIVO] Init Ad failed: " + vivoAdError.toString());
                            }
                            loadAllAds();
                        }
                    }
            );
        }
    }

    @Override
    public void showBanner(AdManager.AdCallBack callBack) {
        if (isDebug) Log.i("AdManager", "[VIVO] showBanner");
        // Remembered so the banner listener's onAdReady can call showBanner again once a view has
        // been delivered.
        isTryShowBanner = true;
        adBannerCallBack = callBack;
        // When there is no container or no ad object yet, this call only starts a load; the
        // display then happens from onAdReady because isTryShowBanner is already true.
        if (mBannerView == null || mBannerAd == null) {
            loadBannerAds();
        } else {
            // Requests another ad on the existing banner object before the container is attached
            // again.
            mBannerAd.loadAd();
            // The container must be detached first, since adding a view that already has a parent
            // throws IllegalStateException in Android.
            NativeUtil.removeSelfFromParent(mBannerView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // The container spans the full width at the bottom of the screen; onAdReady centers
            // the SDK view horizontally inside it.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.addContentView(mBannerView, params);
            mBannerView.setVisibility(View.VISIBLE);

            // onStart is reported here on attach, and the listener's onAdShow reports onStart as
            // well.
            if (adBannerCallBack != null) {
                adBannerCallBack.onStart(new JSONObject());
            }
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) Log.i("AdManager", "[VIVO] hideBanner");
        // Clearing the flag stops the next banner onAdReady from re-displaying the container.
        isTryShowBanner = false;
        // If the container was never created nothing happens here, including the onFinish report.
        if (mBannerView != null) {
            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
                // The callback is dropped after onFinish so later banner events no longer reach
                // this caller.
                adBannerCallBack = null;
            }
            // The SDK view is removed and a new load is started; loadBannerAds destroys the old ad
            // object and fills the same container again for the next showBanner.
            mBannerView.removeAllViews();
            NativeUtil.removeSelfFromParent(mBannerView);
            mBannerView.setVisibility(View.GONE);
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack callBack) {
        if (isDebug) Log.i("AdManager", "[VIVO] showInter");
        adInterCallBack = callBack;
        // With no ad object yet the ad is only requested; this call itself shows nothing, though
        // the callback is kept for later events.
        if (mInterstitialAd == null) {
            loadInterAds();
        } else {
            // showAd is called whether or not isInterReady is currently true.
            mInterstitialAd.showAd();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) Log.i("AdManager", "[VIVO] isVideoReady:"+isVideoReady);
        // Polling also drives loading: if there is no ad object, or it is neither ready nor
        // loading, a load starts and the current false is returned. For example, after onAdFailed
        // sets both flags false, the next call starts a new load and returns false.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack callBack) {
        if (isDebug) Log.i("AdManager", "[VIVO] showVideo");
        adVideoCallBack = callBack;
        // Same split as showInter: no object means only a load request; otherwise the SDK shows
        // the ad over mActivity.
        if (mRewardVideoAd == null) {
            loadRewardAds();
        } else {
            mRewardVideoAd.showAd(mActivity);
        }
    }

    @Override
    public boolean isNativeReady() {
        // With a tagged container the answer comes from that key's entry and overwrites the shared
        // flag; without a container or tag the shared isNativeReady left by the last native
        // callback is used.
        if(mNativeView != null && mNativeView.getTag() != null){
            // The tag is cast to String, so a tag of any other type throws ClassCastException
            // here.
            String tag = (String) mNativeView.getTag();
            // 该key还没有加载结果时视为未就绪
            Boolean ready = isNativeReady_mp.get(tag);
            isNativeReady = ready != null && ready;

            if (isDebug) Log.i("AdManager", "[VIVO] isNativeReady:mNativeView is not null"+isNativeReady);

        }
        if (isDebug) Log.i("AdManager", "[VIVO] isNativeReady:"+isNativeReady);
        // Any not-ready answer also starts a load; loadNativeAds returns at once while a native
        // load is already running.
        if (!isNativeReady) {
            loadNativeAds();
        }
        return isNativeReady;
    }

    @Override
    public void showNative(ViewGroup view, AdManager.AdCallBack callback) {
        if (isDebug) Log.i("AdManager", "[VIVO] showNative");

        // Marks a pending show so a native onAdReady arriving later calls back into this method.
        tryShowNativeAd = true;
        mNativeView = view;
        adNativeCallBack = callback;

        // With a tag, the view comes from the per-key map and becomes null if that key has no
        // loaded view yet; without a tag the view last stored in mNativeResponse is reused.
        if(mNativeView != null && mNativeView.getTag() != null){
            String tag = (String) mNativeView.getTag();
            mNativeResponse = mNativeResponse_mp.get(tag);
            if (isDebug) Log.i("AdManager", "[VIVO] showNative:"+tag);

        }
        // A missing view only triggers a load; the ready callback then re-enters showNative
        // because tryShowNativeAd is still true.
        if (mNativeResponse == null) {
            if (isDebug) Log.i("AdManager", "[VIVO] showNative:mNativeResponse == null");

            loadNativeAds();
        } else {
            if (isDebug) Log.i("AdManager", "[VIVO] showNative:mNativeResponse != null");

            // The container is emptied first so it holds only the one ad view.
            mNativeView.removeAllViews();
            mNativeView.addView(mNativeResponse, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            mNativeView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void hideNative() {
        tryShowNativeAd = false;
        if (isDebug) Log.i("AdManager", "[VIVO] hideNative");
        // Nothing is done when no container is held, so tryShowNativeAd is the only state changed
        // in that case.
        if (mNativeView != null) {
            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }
            mNativeView.setVisibility(View.GONE);
            mNativeView.removeAllViews();
            // The container itself is detached from its parent and forgotten, so the next
            // showNative has to pass a container again.
            NativeUtil.removeSelfFromParent(mNativeView);
            mNativeView = null;

            // Every cached native view and result is discarded, so all keys load again.
            mNativeAd = null;
            mNativeResponse = null;
            mNativeResponse_mp.clear();
            isNativeReady_mp.clear();
            if (isDebug) Log.i("AdManager", "[VIVO] hideNative:loadNativeAds");
            // mNativeView is null by now, so this load finds no tag and takes the branch that
            // requests every configured key.
            loadNativeAds();

        }
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public boolean isOut() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (isDebug) Log.i("AdManager", "[VIVO] onDestroy");
        // Only the banner ad object and the native view currently in mNativeResponse are destroyed
        // here.
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
        if (mNativeResponse != null) {
            mNativeResponse.destroy();
        }
    }

    @Override
    public void loadBannerAds() {
        // A no-op before init, while a banner load is running, or when ads are removed;
        // isBannerLoading is cleared only by the listener's onAdReady and onAdFailed.
        if (!isInit || isBannerLoading || isRemoveAds) {
            return;
        }
        if (isDebug) Log.i("AdManager", "[VIVO] loadBannerAds");

        // With an empty banner key nothing is loaded and the flags stay unchanged.
        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
        } else {
            // The container is created once and reused, so a container already attached by
            // showBanner keeps working across reloads.
            if(mBannerView == null){
                mBannerView = new FrameLayout(mActivity);
                mBannerView.setVisibility(View.GONE);
            }
            // The previous ad object is destroyed before the new one is built, leaving one banner
            // object at a time.
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
            AdParams.Builder adParamsBuild = new AdParams.Builder(mConfigValue.bannerKey);
            // Asks the SDK to rotate the banner slot every 30 seconds.
            adParamsBuild.setRefreshIntervalSeconds(30);
            mBannerAd = new UnifiedVivoBannerAd(
                    mActivity,
                    adParamsBuild.build(),
                    new UnifiedVivoBannerAdListener() {
                        @Override
                        public void onAdShow() {
                            if (isDebug) Log.i("AdManager", "[VIVO - BannerAd] onAdShow");
                            if (adBannerCallBack != null) adBannerCallBack.onStart(new JSONObject());
                        }

                        @Override
                        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                            if (isDebug)Log.i("AdManager", "[VIVO - BannerAd] onAdFailed : "+vivoAdError.toString());
                            // Both flags are cleared so a later loadBannerAds call can start
                            // again; this callback schedules no retry itself.
                            isBannerReady = false;
                            isBannerLoading = false;
                        }

                        @Override
                        public void onAdReady(@NonNull View view) {
                            if (isDebug) Log.i("AdManager", "[VIVO - BannerAd] onAdReady : "+isTryShowBanner);
                            isBannerLoading = false;
                            isBannerReady = true;
                            if (mBannerView != null) {
                                // The SDK view is detached from any earlier parent, since addView
                                // on a view that still has a parent throws.
                                if(view.getParent() != null){
                                    ((ViewGroup)view.getParent()).removeView(view);
                                }
                                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                );
                                fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                view.setLayoutParams(fl);
                                mBannerView.addView(view);
                            }
                            // Re-enters showBanner only when a show is pending and the container
                            // is not yet visible. For example, a first showBanner with no
                            // container starts a load, the container stays GONE, and this call
                            // attaches it; once it is visible, later ready events only add
                            // content.
                            if (isTryShowBanner && (mBannerView!=null) && (mBannerView.getVisibility() != View.VISIBLE)) {
                                showBanner(adBannerCallBack);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (isDebug) Log.i("AdManager", "[VIVO - BannerAd] onAdClick");
                            if (adBannerCallBack != null) adBannerCallBack.onClick(new JSONObject());
                        }

                        @Override
                        public void onAdClose() {
                            if (isDebug) Log.i("AdManager", "[VIVO - BannerAd] onAdClosed");
                            // Reports finish but keeps the callback and container; hideBanner is
                            // where both are released.
                            if (adBannerCallBack != null) adBannerCallBack.onFinish(new JSONObject());
                        }
                    }
            );
            // The flags are set before loadAd, so a listener callback arriving during that call
            // still leaves the final state it set.
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAd.loadAd();
        }
    }

    @Override
    public void loadInterAds() {
        // Same guards as the banner: not initialized, already loading, or ads removed.
        if (!isInit || isInterLoading || isRemoveAds) {
            return;
        }
        if (isDebug) Log.i("AdManager", "[VIVO] loadInterAds");

        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
        } else {
            AdParams.Builder adBuild = new AdParams.Builder(mConfigValue.interKey);
            mInterstitialAd = new UnifiedVivoInterstitialAd(
                    mActivity,
                    adBuild.build(),
                    new UnifiedVivoInterstitialAdListener() {
                        @Override
                        public void onAdReady() {
                            if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onAdReady");
                            isInterReady = true;
                            isInterLoading = false;
                            // Hands success to finishTryLoadInterAds from the base adapter;
                            // failure below is handed to tryLoadInterAds.
                            finishTryLoadInterAds();
                        }
                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {
                            if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onAdFailed :"+vivoAdError.toString());
                            isInterReady = false;
                            isInterLoading = false;
                            tryLoadInterAds();
                        }

                        @Override
                        public void onAdClick() {
                            if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onAdClick");
                            if (adInterCallBack != null) {
                                adInterCallBack.onClick(new JSONObject());
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onAdShow");

                            if (adInterCallBack != null) {
                                adInterCallBack.onStart(new JSONObject());
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onAdClose");

                            if (adInterCallBack != null) {
                                adInterCallBack.onFinish(new JSONObject());
                                // The callback is dropped after onFinish, and a fresh interstitial
                                // is loaded straight away for the next showInter.
                                adInterCallBack = null;
                            }
                            loadInterAds();
                        }
                    }
            );
            // The media listener only logs; no flags or callbacks depend on video events for
            // interstitials.
            mInterstitialAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoStart");
                }
                @Override
                public void onVideoPause() {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoPause");
                }
                @Override
                public void onVideoPlay() {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoPlay");
                }
                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoError : "+vivoAdError.toString());
                }
                @Override
                public void onVideoCompletion() {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoCompletion");
                }
                @Override
                public void onVideoCached() {
                    if (isDebug) Log.i("AdManager", "[VIVO - InterAd] onVideoCached");
                }
            });
            // Flags are set before loadAd for the same reason as in loadBannerAds.
            isInterReady = false;
            isInterLoading = true;
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void loadRewardAds() {

        // Unlike the other formats, isRemoveAds is not checked, so rewarded video still loads when
        // ads are removed.
        if (!isInit || isVideoLoading) {
            return;
        }
        if (isDebug) Log.i("AdManager", "[VIVO] loadRewardAds");

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
        } else {
            AdParams.Builder adBuild = new AdParams.Builder(mConfigValue.videoKey);

            mRewardVideoAd = new UnifiedVivoRewardVideoAd(
                    mActivity,
                    adBuild.build(),
                    new UnifiedVivoRewardVideoAdListener() {
                        @Override
                        public void onAdReady() {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdReady");
                            isVideoReady = true;
                            isVideoLoading = false;
                        }
                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdFailed : "+vivoAdError.toString());
                            isVideoReady = false;
                            // Both flags are cleared, so the next isVideoReady poll starts a new
                            // load.
                            isVideoLoading = false;
                        }
                        @Override
                        public void onAdShow() {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdShow");
                        }
                        @Override
                        public void onAdClose() {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdClose");
                            if (adVideoCallBack != null) {
                                JSONObject finishJson = new JSONObject();
                                try {
                                    // Status is true only if onRewardVerify fired after the latest
                                    // onVideoStart. For example, start sets false, reward
                                    // verification sets true, and close reports Status true;
                                    // closing before verification reports false.
                                    finishJson.put("Status", isVideoPlayFinish);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                adVideoCallBack.onFinish(finishJson);
                                adVideoCallBack = null;
                            }
                            // Loads the next rewarded video immediately so a later showVideo finds
                            // an ad object.
                            loadRewardAds();
                        }
                        @Override
                        public void onAdClick() {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdClick");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onClick(new JSONObject());
                            }
                        }
                        /**
                         * 获得奖励回调接口
                         */
                        @Override
                        public void onRewardVerify() {
                            if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onAdClick");
                            // Records the reward so onAdClose can report it in the Status field.
                            isVideoPlayFinish = true;
                        }
                    }
            );
            mRewardVideoAd.setMediaListener(new MediaListener() {
                /**
                 * 激励视频播放开始
                 */
                @Override
                public void onVideoStart() {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoStart");
                    // Reset on each playback so a reward from an earlier video is not carried into
                    // this one.
                    isVideoPlayFinish = false;

                    if (adVideoCallBack != null) {
                        // The caller's onStart is tied to video start here, not to the ad
                        // listener's onAdShow.
                        adVideoCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onVideoPause() {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoPause");
                }

                @Override
                public void onVideoPlay() {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoPlay");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoError : "+vivoAdError.toString());
                }

                @Override
                public void onVideoCompletion() {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoCompletion");
                }

                @Override
                public void onVideoCached() {
                    if (isDebug) Log.i("AdManager", "[VIVO - VideoAd] onVideoCached");
                }
            });
            isVideoReady = false;
            isVideoLoading = true;
            mRewardVideoAd.loadAd();
        }
    }

    @Override
    public void loadNativeAds() {
        if (!isInit || isNativeLoading || isRemoveAds) {
            if (isDebug) Log.d("AdManager", "[VIVO] loadNativeAds return");
            return;
        }
        if (isDebug) Log.i("AdManager", "[VIVO] loadNativeAds");

        if (mConfigValue.nativeKey == null || mConfigValue.nativeKey.isEmpty()) {

        } else {
            // The target key comes from the container tag at call time; with no container or no
            // tag it stays empty.
            currentNativeKey = "";
            if(mNativeView != null && mNativeView.getTag() != null){
                currentNativeKey = (String) mNativeView.getTag();
            }
            // The configured value is split on commas and one loader is built per key. For
            // example, "a,b" starts two loads, and each listener captures its own key, so results
            // land in the maps under "a" and "b".
            if(TextUtils.isEmpty(currentNativeKey)){// 没有设置相应的key
                String[] keys = mConfigValue.nativeKey.split(",");
                for (String key: keys) {
                    if (isDebug) Log.i("AdManager", "[VIVO] loadNativeAds:key:"+key);

                    AdParams.Builder adBuild = new AdParams.Builder(key);
                    // The native width is the Unity activity's decor view width, which is 0 if
                    // that view has not yet been laid out.
                    adBuild.setVideoPolicy(0);
                    adBuild.setNativeExpressWidth(UnityPlayer.currentActivity.getWindow().getDecorView().getWidth());
                    mNativeAd = new UnifiedVivoNativeExpressAd(
                            mActivity,
                            adBuild.build(),
                            new UnifiedVivoNativeExpressAdListener() {

                                @Override
                                public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdReady");
                                    if (vivoNativeExpressView != null) {
                                        // The view is cached under the key this loader captured,
                                        // and the shared fields are updated too.
                                        mNativeResponse_mp.put(key, vivoNativeExpressView);
                                        mNativeResponse = vivoNativeExpressView;
                                        isNativeLoading = false;
                                        isNativeReady = true;
                                        isNativeReady_mp.put(key, true);

                                        // The container tag is read again at callback time, so a
                                        // container passed to showNative after the load started is
                                        // still matched.
                                        if(mNativeView != null && mNativeView.getTag() != null){
                                            currentNativeKey = (String) mNativeView.getTag();
                                        }
                                        // The ad is displayed only when a show is pending and this
                                        // loader's key equals the container's key. For example,
                                        // with keys "a,b" and tag "b", the result for "a" is only
                                        // cached, while the result for "b" is shown.
                                        if (tryShowNativeAd && TextUtils.equals(key, currentNativeKey)) {
                                            showNative(mNativeView, adNativeCallBack);
                                        }

                                    } else {
                                        // A ready callback without a view is recorded as a null
                                        // view and a false result for this key.
                                        mNativeResponse_mp.put(key, null);
                                        mNativeResponse = null;
                                        isNativeLoading = false;
                                        isNativeReady = false;
                                        isNativeReady_mp.put(key, false);
                                    }
                                }

                                @Override
                                public void onAdFailed(VivoAdError vivoAdError) {
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdFailed : "+vivoAdError);
                                    isNativeLoading = false;
                                    isNativeReady = false;
                                    // A failed key is recorded as false, so isNativeReady reports
                                    // it as not ready and starts a new load.
                                    isNativeReady_mp.put(key, false);
                                }

                                @Override
                                public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onClick");
                                    if (adNativeCallBack != null) adNativeCallBack.onClick(new JSONObject());
                                }

                                @Override
                                public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdShow");
                                    if (adNativeCallBack != null) {
                                        adNativeCallBack.onStart(new JSONObject());
                                    }
                                }

                                @Override
                                public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdClose");
                                    // On close the container is emptied, the view in
                                    // mNativeResponse is destroyed and finish is reported; the
                                    // callback and container stay held.
                                    if (mNativeView != null) {
                                        mNativeView.removeAllViews();
                                    }
                                    if (mNativeResponse != null) {
                                        mNativeResponse.destroy();
                                    }
                                    if (adNativeCallBack != null) {
                                        adNativeCallBack.onFinish(new JSONObject());
                                    }
                                }
                            }
                    );
                    isNativeReady = false;
                    isNativeLoading = true;
                    mNativeAd.loadAd();
                }
            }else{// 设置了相应的key
                // Tagged path: a single request for the container's key. Its listener reads the
                // field currentNativeKey when it fires rather than a captured copy, so the result
                // is stored under whatever key that field holds at that moment.
                AdParams.Builder adBuild = new AdParams.Builder(currentNativeKey);
                adBuild.setVideoPolicy(0);
                adBuild.setNativeExpressWidth(UnityPlayer.currentActivity.getWindow().getDecorView().getWidth());
                mNativeAd = new UnifiedVivoNativeExpressAd(
                        mActivity,
                        adBuild.build(),
                        new UnifiedVivoNativeExpressAdListener() {

                            @Override
                            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                                if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdReady hasKey");
                                if (vivoNativeExpressView != null) {
                                    mNativeResponse_mp.put(currentNativeKey, vivoNativeExpressView);
                                    mNativeResponse = vivoNativeExpressView;
                                    isNativeLoading = false;
                                    isNativeReady = true;
                                    isNativeReady_mp.put(currentNativeKey, true);
                                    if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdReady:tryShowNativeAd"+tryShowNativeAd);
                                    // Here the pending show is honored without comparing keys,
                                    // unlike the untagged branch.
                                    if (tryShowNativeAd) {
                                        showNative(mNativeView, adNativeCallBack);
                                    }
                                } else {
                                    // A null view is stored in the map and clears the shared
                                    // flags; the per-key result map is left as it was.
                                    mNativeResponse_mp.put(currentNativeKey, null);
                                    mNativeResponse = null;
                                    isNativeLoading = false;
                                    isNativeReady = false;
                                }
                            }

                            @Override
                            public void onAdFailed(VivoAdError vivoAdError) {
                                if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdFailed : "+vivoAdError);
                                isNativeLoading = false;
                                isNativeReady = false;
                            }

                            @Override
                            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                                if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onClick");
                                if (adNativeCallBack != null) adNativeCallBack.onClick(new JSONObject());
                            }

                            @Override
                            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                                if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdShow");
                                if (adNativeCallBack != null) {
                                    adNativeCallBack.onStart(new JSONObject());
                                }
                            }

                            @Override
                            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                                if (isDebug) Log.i("AdManager", "[VIVO - NativeAd] onAdClose");
                                if (mNativeView != null) {
                                    mNativeView.removeAllViews();
                                }
                                if (mNativeResponse != null) {
                                    mNativeResponse.destroy();
                                }
                                if (adNativeCallBack != null) {
                                    adNativeCallBack.onFinish(new JSONObject());
                                }
                            }
                        }
                );
                // Flags are set before loadAd, as in the other load methods.
                isNativeReady = false;
                isNativeLoading = true;
                mNativeAd.loadAd();

            }

        }
    }

    @Override
    public void loadSplashAds() {
        if (!isInit || isSplashLoading) {
            return;
        }
        if (isDebug) Log.i("AdManager", "[VIVO] loadSplashAds");

        // The splash is skipped when the key is empty or ads are removed; this check comes after
        // the loading guard, so it leaves isSplashLoading untouched.
        if (TextUtils.isEmpty(mConfigValue.splashKey) || isRemoveAds) {
        } else {
            AdParams.Builder adParamsBuild = new AdParams.Builder(mConfigValue.splashKey);
            // The SDK is given 5000 ms to fetch the splash.
            adParamsBuild.setFetchTimeout(5000);
            // The orientation value is chosen from the screen size: a screen taller than it is
            // wide gives 1, otherwise 2. For example, 1080x2400 gives 1 and 2400x1080 gives 2.
            adParamsBuild.setSplashOrientation(NativeUtil.getScreenHeight(mActivity) > NativeUtil.getScreenWidth(mActivity) ? 1 : 2);
            // The splash object lives only in this local variable; its listener reports events
            // through adSplashCallBack.
            UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(
                    mActivity,
                    new UnifiedVivoSplashAdListener() {
                        @Override
                        public void onAdReady(@NonNull View view) { }

                        @Override
                        public void onAdShow() {
                            if (isDebug) Log.i("AdManager", "[VIVO - SplashAd] onADPresent");
                            if (adSplashCallBack != null) adSplashCallBack.onStart(new JSONObject());
                        }

                        @Override
                        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                            if(isDebug) Log.i("AdManager", "[VIVO - SplashAd] onNoAD : "+vivoAdError);
                            // On failure the flags are cleared and any leftover overlay is removed
                            // from the window, without reporting finish.
                            isSplashLoading = false;
                            isSplashReady = false;
                            removeSplashView();
                        }

                        @Override
                        public void onAdClick() {
                            if (isDebug) Log.i("AdManager", "[VIVO - SplashAd] onADClicked");
                            if (adSplashCallBack != null) adSplashCallBack.onClick(new JSONObject());
                        }

                        @Override
                        public void onAdSkip() {
                            if (isDebug) Log.i("AdManager", "[VIVO - SplashAd] onAdSkip");
                            // Skip and time-over remove the overlay first, then report finish and
                            // clear the flags so another splash can load.
                            removeSplashView();
                            if (adSplashCallBack != null) adSplashCallBack.onFinish(new JSONObject());
                            isSplashLoading = false;
                            isSplashReady = false;
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (isDebug) Log.i("AdManager", "[VIVO - SplashAd] onAdTimeOver");
                            removeSplashView();
                            if (adSplashCallBack != null) adSplashCallBack.onFinish(new JSONObject());
                            isSplashLoading = false;
                            isSplashReady = false;
                        }

                    },
                    adParamsBuild.build()
            );
            isSplashLoading = true;
            isSplashReady = false;
            splashAd.loadAd();
        }
    }

    /**
     * Removes splash overlays by walking the decor view's direct children from the last one to the
     * first, so removing a child does not shift indices still to be visited.
     */
    private void removeSplashView(){
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            View view = decorView.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup splashView = (ViewGroup) view;
                // A child that contains android.R.id.content holds the activity's own layout and
                // is kept; every other ViewGroup attached directly to the decor view is removed.
                View content = splashView.findViewById(android.R.id.content);
                if(content == null){
                    NativeUtil.removeSelfFromParent(splashView);
                }
            }
        }
    }
}
