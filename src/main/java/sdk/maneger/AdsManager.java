/*
 * Central ad control. It keeps timing and gating state in static fields, turns integer type codes
 * into handler messages, and calls MetaAdApi to show rewarded videos, full-screen videos,
 * interstitials and banners. After adsInit and init233 have run, three self-rescheduling loops on
 * the main Looper show a full-screen video, an interstitial and a banner every SendTimeFullVideo,
 * Sendchap and Sendbanner milliseconds. Each loop reads its interval when it reschedules, so
 * values that NetWorkHandler writes later take effect from the next round. A finished rewarded
 * video is reported to Unity through UnitySendMessage.
 */
package sdk.maneger;

import RensaTec.NetWorkHandler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.AW.FillBlock.UnityPlayerActivity;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class AdsManager {

    private static final String TAG = "MetaAdApi";

    public static final int MSG_TYPE_ADS = 0;
    /**
     * Order matters because sendAds and JniAdsHandler use the int code as an index into values().
     * So 0 is ADS_OPEN_BANNER and 7 is ADS_FULL_VIDEO, and reordering the constants changes what
     * each code does.
     */
    public enum ADS_TYPE {
        ADS_OPEN_BANNER,
        ADS_CLOSE_BANNER,
        ADS_PLAQUE,
        ADS_VIDEO,
        ADS_FIVESTAR,
        ADS_NATIVE,
        ADS_CLOSE_NATIVE,
        ADS_FULL_VIDEO,
    }
    public static ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    public static int AdsIndex = -1;
    public static int isShowChap = 0;
    public static int showFullVieo = 0;
    public static int showbanner = 0;
    public static boolean isShowBanner = true;
    public static boolean isShowVideo = false;
    /**
     * NetWorkHandler writes these fields from the server response. They are volatile because that
     * write happens on the fetch thread while main-thread code reads them.
     */
    public static volatile boolean IsShowVideo = true;
    public static volatile int SendTime = 100;
    public static int showCtrRewardVideo = 0;
    public static int showCtrFullSeensVideo = 0;
    public static int showBannerTime = 0;
    public static boolean isshow233Video = true;

    /**
     * Intervals are in milliseconds. Each default of 10000 applies until the server value replaces
     * it; for example, a server value of 20 becomes 20000.
     */
    public static volatile int SendTimeFullVideo = 10000;
    public static int SendTimeRewardVideo = 10000;
    public static boolean isshowFullVideo = false;
    public static volatile int Sendchap = 10000;
    public static volatile int Sendbanner = 10000;

    /**
     * Each flag becomes true 60 seconds after a call to isCanShowbanner or isCanShowChap.
     */
    public static boolean Bannertwotwothree = false;
    public static boolean Chaptwotwothree = false;
    /**
     * Must run after UnityPlayerActivity.onCreate has set activity, and on a thread with a Looper,
     * because JniAdsHandler binds to the calling thread.
     */
    public static void adsInit(){
        context = UnityPlayerActivity.activity;
        handler = new JniAdsHandler((UnityPlayerActivity) context);

    }
    public static Context context;
    public static Handler handler;
    public static class JniAdsHandler extends Handler{
        /**
         * The activity is held weakly, so this handler does not keep it alive.
         */
        WeakReference<UnityPlayerActivity> mActivity;
        JniAdsHandler(UnityPlayerActivity activity){
            mActivity = new WeakReference<UnityPlayerActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // msg.what is used as an ordinal, and an out-of-range value would throw here, which is
            // why sendAds checks the range first. ADS_FULL_VIDEO has no case and does nothing.
            switch (ADS_TYPE.values()[msg.what]){
                case ADS_OPEN_BANNER:
                    oppenBanner();
                    break;
                case ADS_CLOSE_BANNER:
                    oppenCLOSE_BANNER();
                    break;
                case ADS_PLAQUE:
                    oppenADS_PLAQUE();
                    break;
                case ADS_VIDEO:
                    oppenADS_VIDEO();
                    break;
                case ADS_NATIVE:
                    oppenADS_NATIVE();
                    break;
                case ADS_FIVESTAR:
                    // Opens the store listing for this app's package. If no app handles market
                    // links, the exception is caught and nothing is shown.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("market://details?id=" + context.getPackageName());
                    intent.setData(content_url);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case ADS_CLOSE_NATIVE:
                    oppenADS_CLOSE_NATIVE();
                    break;
            }
        }
    }

    /**
     * Each loop first runs after its current interval, so with the defaults the first full video,
     * interstitial and banner come 10 seconds after this call. The 60-second and 180-second gating
     * timers also start now.
     */
    public static void init233(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
//设置倒计时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSfullVideo();
            }
        },SendTimeFullVideo);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSchap();
            }
        },Sendchap);


        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSbanner();
            }
        },Sendbanner);
        isCanShowVideo();
        isCanShowbanner();
        isCanShowChap();
    }
    public static void playAds(){
    }
    /**
     * Returns at once. The thread writes the timing fields later.
     */
    public static void getGameDataFromNetService(){
        new NetWorkHandler().start();
    }
    public static void sendAds(int AdsType,int AdsIndex){
        // Rejects negative or too-large codes, such as 8 when there are eight constants, so the
        // values() lookup in handleMessage stays in range.
        if (AdsType < 0 || AdsType >= AdsManager.ADS_TYPE.values().length) return;
        Message msg = new Message();
        msg.what = AdsType;
        AdsManager.AdsType = AdsManager.ADS_TYPE.values()[AdsType];
        AdsManager.AdsIndex = AdsIndex;
        // handler is null until adsInit runs, so adsInit must come first.
        handler.sendMessage(msg);
    }
    public static void oppenBanner(){
        Log.e("oppenBanner", "1");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_233banner();
            }
        }, 2000);
    }
    public static void oppenCLOSE_BANNER(){
        Log.e("oppenCLOSE_BANNER", "1");

    }

    public static void oppenADS_PLAQUE(){

        Log.e("oppenADS_PLAQUE", "1");
        oppenADS_233chap();
    }
    public static void oppenADS_VIDEO(){
        Log.e("oppenADS_VIDEO", "1");
        // A rewarded request is counted in isShowChap before the video is shown.
        isShowChap++;
        oppenADS_233Videoshow();
    }
    /**
     * Only increments showFullVieo. Full-screen videos are shown by the oppenADS_JSfullVideo loop.
     */
    public static void oppenADS_Full_VIDEO(){
        Log.e("oppenADS_VIDEO", "1");
        showFullVieo++;
    }

    public static void oppenADS_NATIVEBig(){

    }
    public static void oppenADS_NATIVE(){

    }
    /**
     * Opens a fixed link with ACTION_VIEW through the static context. If no installed app handles
     * the link's scheme, the ActivityNotFoundException is caught and logged.
     */
    public static void oppenADS_CLOSE_NATIVE(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        //设置跳转的链接
        Uri content_url = Uri.parse("tbopen://m.taobao.com/tbopen/index.html?source=auto&action=ali.open.nav&module=h5&bootImage=0&spm=2014.ugdhh.2200606446343.219402-10614-32768&bc_fl_src=growth_dhh_2200606446343_219402-10614-32768&materialid=219402&h5Url=https%3A%2F%2Fh5.m.taobao.com%2Fbcec%2Fdahanghai-jump.html%3Fspm%3D2014.ugdhh.2200606446343.219402-10614-32768%26bc_fl_src%3Dgrowth_dhh_2200606446343_219402-10614-32768");
        intent.setData(content_url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the package manager knows the name. An unknown package throws
     * NameNotFoundException, which leaves pkgInfo null and gives false.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        PackageInfo pkgInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            pkgInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgInfo != null;
    }

    /**
     * Each call schedules its own 60-second timer. Repeated calls stack timers, and the flag
     * simply stays true.
     */
    public static void isCanShowbanner(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        //设置倒计时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bannertwotwothree = true;
                Log.e("isCanShowbanner", "Readyshow");
            }
        },60000);
    }
    public static void isCanShowChap(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Chaptwotwothree = true;
                Log.e("isCanShowChap", "Readyshow");
            }
        },60000);
    }
    /**
     * Sets isshowFullVideo to true 180000 ms, or three minutes, after the call.
     */
    public static void isCanShowVideo(){
            Handler mainHandler = new Handler(Looper.getMainLooper());
//设置倒计时

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isshowFullVideo = true;
                Log.e("oppenADS_Full_VIDEO", "Readyshow");

            }
        },180000);
    }
    /**
     * Shows a video first, then reposts itself using the SendTimeFullVideo value read at that
     * moment. For example, after the server sends 30, the next gap is 30000 ms.
     */
    public static void oppenADS_JSfullVideo(){
        oppenADS_233FullVideo();
        Handler mainHandler = new Handler(Looper.getMainLooper());
//设置倒计时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSfullVideo();
            }
        },SendTimeFullVideo);
    }
    /**
     * Same pattern as the full-video loop, but it shows an interstitial and waits Sendchap between
     * rounds.
     */
    public static void oppenADS_JSchap(){
        Log.e("oppenADS_JSchap", "oppenADS_JSchap");
        oppenADS_233chap();
        Handler mainHandler = new Handler(Looper.getMainLooper());
//设置倒计时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSchap();
            }
        },Sendchap);
    }
    /**
     * Same pattern with Sendbanner. This loop keeps firing even after oppenADS_233banner has
     * reached its cap and started returning early.
     */
    public static void oppenADS_JSbanner(){
        Log.e("oppenADS_JSbanner", "oppenADS_JSbanner");
        oppenADS_233banner();
        Handler mainHandler = new Handler(Looper.getMainLooper());
//设置倒计时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSbanner();
            }
        },Sendbanner);
    }

    /*
        显示激励视频
    * */
    public static void oppenADS_233Videoshow(){
        // On onAdReward, this sends the method name give with argument "0" to the Unity object
        // named in the first argument.
        MetaAdApi.get().showVideoAd(999000000, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d(TAG, "onAdShowFailed： " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdClickSkip() {
                Log.d(TAG, "onAdClickSkip");
            }

            @Override
            public void onAdReward() {
                Log.d(TAG, "onAdReward");
                // 可以调用游戏内加奖励的接口
                UnityPlayer.UnitySendMessage("IconsArea __ save_load", "give", "0");
            }

            @Override
            public void onAdClose(Boolean rewardSuccess) {
                Log.d(TAG, "onAdClose");

            }

            @Override
            public void onAdClose() {

            }
        });
    }
    public static void oppenADS_233FullVideo(){
        // Uses the same callbacks as the rewarded video but grants nothing on reward.
        MetaAdApi.get().showVideoAd(999000001, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d(TAG, "onAdShowFailed： " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdClickSkip() {
                Log.d(TAG, "onAdClickSkip");
            }

            @Override
            public void onAdReward() {
                Log.d(TAG, "onAdReward");

            }

            @Override
            public void onAdClose(Boolean rewardSuccess) {
                Log.d(TAG, "onAdClose");

            }

            @Override
            public void onAdClose() {

            }
        });
    }
    public static void oppenADS_233chap(){
        MetaAdApi.get().showInterstitialAd(999000003, new IAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "chaponAdShow");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d(TAG, "chaponAdShowFailed-------" + code + msg);
                // After a failure, and likewise after a close, isCanShowChap starts another
                // 60-second timer that sets Chaptwotwothree.
                isCanShowChap();
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "chaponAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "chaponAdonAdClose");
                isCanShowChap();
            }
        });
    }

    public static void oppenADS_233banner(){
        // showBannerTime counts closed banners. After the fifth close it equals 5, so every later
        // request returns here without calling the SDK.
        if(showBannerTime >= 5) {
            return;
        }
        MetaAdApi.get().showBannerAd(999000002, new IAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "banneronAdShow");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d(TAG, "banneronAdShowFailed-------" + code + msg);
                isCanShowbanner();
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "banneronAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "banneronAdonAdClose");
                // Only closes count toward the five-banner cap. Failed shows do not.
                showBannerTime++;
                isCanShowbanner();
            }
        });
    }

    /**
     * These methods are declared native, so their bodies must come from a loaded native library.
     * Calling one without that library throws UnsatisfiedLinkError.
     */
    public static native void doAdsCallback(int adstype, int index, boolean callbackFlag);

    public static native void setNativeAdsPos(int adstype, int pos);

    public static native void setAdsSwitch(int adstype, int index, boolean showFlag);

    public static native void setCPSwitchValue(String cpValue);
}
