/*
 * Wraps UMeng analytics: init starts it with a fixed app key, channel "233" and the phone device
 * type, and onResume and onPause report the screen's lifecycle, each passing the activity held
 * statically in UnityPlayerActivity.activity.
 */
package com.AW.FillBlock;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengSDK {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init() {
        UMConfigure.init(UnityPlayerActivity.activity, APP_KEY, "233", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void onResume() {
        MobclickAgent.onResume(UnityPlayerActivity.activity);
    }

    public static void onPause() {
        MobclickAgent.onPause(UnityPlayerActivity.activity);
    }
}
