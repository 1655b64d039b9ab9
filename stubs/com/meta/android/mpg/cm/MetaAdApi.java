// Stand-in for the ad SDK, which is not served here and whose ad service is not rebuilt:
// init succeeds for a non-empty app id; a shown ad is logged with its position id and closes at once.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {

    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();

    private boolean initialised;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appId, InitCallback callback) {
        initialised = appId != null && !appId.isEmpty();
        if (initialised) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "no app id");
        }
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (show("video", pos, callback)) {
            callback.onAdReward();
            callback.onAdClose(true);
        }
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        if (show("interstitial", pos, callback)) {
            callback.onAdClose();
        }
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        if (show("banner", pos, callback)) {
            callback.onAdClose();
        }
    }

    private boolean show(String kind, int pos, IAdCallback callback) {
        if (!initialised) {
            callback.onAdShowFailed(-2, "not initialised");
            return false;
        }
        Log.i(TAG, "show " + kind + " ad " + pos);
        callback.onAdShow();
        return true;
    }
}
