/*
 * Picks one ad network adapter at runtime from a JSON config and forwards the game's banner,
 * interstitial, rewarded-video, native, splash and destroy calls to it. init loads the class
 * com.ixdaro.ad.adapter.<name>Adapter by reflection. Loading that class lets it call addAdapter on
 * this singleton. init then matches adName() against the config's name, copies the ids and flags
 * into the adapter, and calls initAd. Every forwarder checks for a null adapter, so before init,
 * or after a failed init, calls do nothing and the ready checks return false.
 */
package com.ixdaro.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ixdaro.ad.adapter.AdBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's one entry point: it loads the adapter of the configured ad network and forwards each
 * call to it. Without an adapter every call does nothing.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Lives as long as the class, so adapters registered into its list stay there across repeated
     * init calls.
     */
    private static AdManager instance;

    /**
     * Adapters register here from their static blocks.
     */
    private final List<AdBaseAdapter> adapters = new ArrayList<>();
    /**
     * The adapter chosen by the last init, or null before init and after any failure in it.
     */
    private AdBaseAdapter adapter;

    /**
     * The game's listener for one ad. Each event carries a JSON object, empty unless said otherwise.
     */
    public interface AdCallBack {
        void onStart(JSONObject result);

        void onFinish(JSONObject result);

        void onClick(JSONObject result);
    }

    public static AdManager ins() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Java initialises a class once per class loader, so a second init with the same name finds
     * the adapter already listed and does not add it again.
     */
    public void addAdapter(AdBaseAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * Starts the adapter named by the config's "name". Keys left out of the config read as "".
     */
    public void init(Activity activity, String config) {
        // Cleared first, so a failed or unmatched init leaves later calls as no-ops instead of
        // reaching the previous adapter.
        adapter = null;
        try {
            JSONObject json = new JSONObject(config);
            // getString throws JSONException when name is missing, which lands in the catch below;
            // for example, name VIVO loads com.ixdaro.ad.adapter.VIVOAdapter.
            String name = json.getString("name");
            // Loading the class runs its static block, which registers the adapter.
            Class.forName("com.ixdaro.ad.adapter." + name + "Adapter");
            // The loop has no break, so when several registered adapters share the name, the last
            // one wins.
            for (AdBaseAdapter added : adapters) {
                if (added.adName().equals(name)) {
                    adapter = added;
                }
            }
            if (adapter == null) {
                Log.e(TAG, "No adapter named " + name);
                return;
            }
            // Written into the adapter's own ConfigValue, so a repeated init overwrites every id,
            // including setting some back to empty.
            adapter.mConfigValue.appId = json.optString("appId");
            adapter.mConfigValue.bannerKey = json.optString("bannerKey");
            adapter.mConfigValue.interKey = json.optString("interKey");
            adapter.mConfigValue.videoKey = json.optString("videoKey");
            adapter.mConfigValue.nativeKey = json.optString("nativeKey");
            adapter.mConfigValue.splashKey = json.optString("splashKey");
            // A missing key reads as false.
            adapter.isDebug = json.optBoolean("debug");
            // Known before initAd, since the splash and the other preloads start there.
            adapter.isRemoveAds = json.optBoolean("removeAds");
        } catch (JSONException | ClassNotFoundException e) {
            // ClassNotFoundException means no class exists for the name; adapter is still null
            // here because the assignment comes after Class.forName.
            Log.e(TAG, "Cannot start ads from " + config, e);
            return;
        }
        // Outside the try, so an exception thrown by initAd propagates instead of being logged as
        // a config error; adapter is non-null here.
        adapter.initAd(activity);
    }

    public void showBanner(AdCallBack callBack) {
        if (adapter != null) adapter.showBanner(callBack);
    }

    public void hideBanner() {
        if (adapter != null) adapter.hideBanner();
    }

    public void showInter(AdCallBack callBack) {
        if (adapter != null) adapter.showInter(callBack);
    }

    public boolean isVideoReady() {
        // False without an adapter, so the game can poll this before init or after a failed one.
        return adapter != null && adapter.isVideoReady();
    }

    public void showVideo(AdCallBack callBack) {
        if (adapter != null) adapter.showVideo(callBack);
    }

    public boolean isNativeReady() {
        return adapter != null && adapter.isNativeReady();
    }

    public void showNative(ViewGroup view, AdCallBack callBack) {
        if (adapter != null) adapter.showNative(view, callBack);
    }

    public void hideNative() {
        if (adapter != null) adapter.hideNative();
    }

    public void showSplash(AdCallBack callBack) {
        if (adapter != null) adapter.showSplash(callBack);
    }

    /**
     * Only forwards; the adapter field is kept, so later calls still reach the same adapter
     * object.
     */
    public void onDestroy() {
        if (adapter != null) adapter.onDestroy();
    }
}
