/*
 * Hosts the Unity player as the activity's content and turns calls from the game into native ad
 * actions. Each public show method posts a Message with a fixed code to the static mHandler.
 * handleMessage then maps that code to an AdsManager call on the handler's thread. onCreate stores
 * the instance in the static activity field that AdsManager and NetWorkHandler read, starts the
 * settings fetch, creates AdsManager's handler, and schedules init233 three seconds later.
 * Lifecycle, key and motion events are forwarded to the UnityPlayer.
 */
package com.AW.FillBlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ky.czpy.meta.R;
import com.unity3d.player.UnityPlayer;

import sdk.maneger.AdsManager;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;
    /**
     * Null until onCreate assigns it. AdsManager, NetWorkHandler, exits and showToast all read it
     * statically.
     */
    public static UnityPlayerActivity activity;

    /**
     * These hold the last type and index passed to showAds, next to the message that carries the
     * same values.
     */
    public static int AdsType = -1;
    public static int AdsIndex = -1;

    /**
     * Code 101 carries the type and index in arg1 and arg2, and the handler passes them to
     * AdsManager.sendAds. sendAds drops a type outside the ADS_TYPE range, such as -1 or 8. This
     * method always returns 0.
     */
    public int showAds(int type , int index){

        Message msg = new Message();
        msg.what = 101;
        msg.arg1 = type;
        msg.arg2 = index;
        AdsType = type;
        AdsIndex = index;
        mHandler.sendMessage(msg);

        return 0;
    }

    /**
     * The type is ignored. Code 100 makes the handler call exits, which finishes the activity.
     */
    public String onQuit(int type) {

        Message msg = new Message();
        msg.what = 100;
        mHandler.sendMessage(msg);
        return "";
    }
    /**
     * Each of these methods ignores its argument and posts a fixed code: 105 for a banner, 106 for
     * an interstitial, 107 for a rewarded video, and 108 or 109 for a full-screen video.
     */
    public String showBanner(int type) {
        Message msg = new Message();
        msg.what = 105;
        mHandler.sendMessage(msg);
        return "";
    }
    public String showChap(int type) {
        Message msg = new Message();
        msg.what = 106;
        mHandler.sendMessage(msg);
        return "";
    }
    public String showReward(int type) {

        Message msg = new Message();
        msg.what = 107;
        mHandler.sendMessage(msg);
        return "";
    }
    /**
     * Codes 108 and 109 both end in AdsManager.oppenADS_Full_VIDEO, so the two paths behave alike.
     */
    public String fullVideofall(int type) {
        Message msg = new Message();
        msg.what = 108;
        mHandler.sendMessage(msg);
        return "";
    }
    public String fullVideowin(int type) {
        Message msg = new Message();
        msg.what = 109;
        mHandler.sendMessage(msg);
        return "";

    }
    /**
     * Shows a fixed short toast through the static activity. The type is only logged.
     */
    public String showToast(int type) {

        Log.e("debugetest",""+type);
        Toast.makeText(activity, "金币不足", Toast.LENGTH_SHORT).show();
        return "";
    }
    public void nativeUnitySendMessage(String t1,String t2,String t3) {
        Log.e("debugetest",""+t1);
    }

    public static void showAd(String gameObjectName,String gameFunction,String gameInterntFlag){

    }
    public void showToast(String type) {

    }
    /**
     * Built when the class is initialized. The no-argument Handler binds to the Looper of that
     * thread, so every message below is handled there.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Codes that are not listed fall through and are ignored. Code 102 has no sender in
            // this class.
            switch (msg.what){
                case 100://退出
                    exits();
                    break;
                case 101:
                    AdsManager.sendAds(msg.arg1, msg.arg2);
                    break;
                case 102:
                    AdsManager.oppenADS_Full_VIDEO();
                    break;
                case 105://banner展示
                    onshowbanner();
                    break;
                case 106:
                    onshowChap();
                    break;

                case 107:
                    onshowReward();
                    break;
                case 108:
                    onshowFullVideo();
                    break;

                case 109:
                    onshowfullVideowin();
                    break;
            }
        }

    };

    /**
     * oppenBanner waits two seconds before requesting the banner.
     */
    public static void onshowbanner() {
        AdsManager.oppenBanner();

    }

    public static void onshowChap() {
        AdsManager.oppenADS_PLAQUE();

    }

    public static void onshowReward() {
        AdsManager.oppenADS_VIDEO();
    }

    public static void onshowFullVideo() {
        AdsManager.oppenADS_Full_VIDEO();

    }

    public static void onshowfullVideowin() {
        AdsManager.oppenADS_Full_VIDEO();
    }

    /**
     * Depends on activity being set. Finishing leads to onDestroy, which quits the Unity player.
     */
    public static void exits() {
        activity.finish();
    }



    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // A window feature must be requested before any content is added, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Selects an opaque 32-bit surface format for the Unity view.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Assigned before the AdsManager calls below, because they read this static field.
        activity = this;
        // The splash layout is inflated here but is only attached when SplaSh is called.
        SplaShView = getLayoutInflater().inflate(R.layout.splash, null);

        UMengSDK.init();
        // Starts the fetch thread, which writes the AdsManager timing fields asynchronously.
        AdsManager.getGameDataFromNetService();
        // Must run on the main thread after activity is set, because JniAdsHandler binds to the
        // calling thread's Looper and keeps the static activity as its context.
        AdsManager.adsInit();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The three-second delay gives the fetch thread a chance to write the server intervals
        // before init233 reads them. If the fetch has not finished, init233 schedules with the
        // defaults.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsManager.init233();
            }
        }, 3000);
    }
    /**
     * Adds the splash view centered over the Unity content. Seven seconds later, the view with id
     * splasha_container is hidden.
     */
    public void SplaSh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                //在后台关闭splash
                activity.findViewById(R.id.splasha_container).setVisibility(View.GONE);
            }
        }, 7000);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        activity.addContentView(SplaShView, layoutParams);
    }
    /**
     * Holds the splash layout inflated in onCreate.
     */
    public static View SplaShView;

    @Override protected void onDestroy ()
    {
        // Stops the Unity player before the activity itself is torn down.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        // Pausing and resuming Unity are each paired with the matching UMengSDK call.
        super.onPause();
        mUnityPlayer.pause();
        UMengSDK.onPause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        UMengSDK.onResume();
    }


    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity. All other events take the normal dispatch
        // path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every key and motion event is handed to Unity, and Unity's result is returned as whether the
     * event was consumed.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)         { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)              { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)      { return mUnityPlayer.injectEvent(event); }


}
