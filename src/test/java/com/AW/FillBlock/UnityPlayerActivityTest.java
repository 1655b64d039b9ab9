/*
 * Checks the game screen under Robolectric, where stub SDKs turn each ad, analytics and engine
 * call into a log line; tests count those lines with logged and advance simulated time with pass.
 * Each test gets a freshly built activity whose start-up switch fetch has finished, and tests that
 * rely on AdsManager's static fields set them first.
 */
package com.AW.FillBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ky.czpy.meta.R;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import RensaTec.NetWorkHandler;
import gameswitch.SwitchServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.maneger.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Log lines the ad stub writes per position id; the reward and full-screen videos both go
     * through showVideoAd and differ only by id.
     */
    private static final String BANNER = "show banner ad 999000002";
    private static final String CHAP = "show interstitial ad 999000003";
    private static final String REWARD = "show video ad 999000000";
    private static final String FULL_VIDEO = "show video ad 999000001";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void startGameScreen() throws InterruptedException {
        // Static, so it outlives a test; reset before the activity is built so every test starts
        // with banners allowed.
        AdsManager.showBannerTime = 0;
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Waits out the fetch the activity started, so its writes to AdsManager cannot land in the
        // middle of a test.
        awaitSwitchConfig();
    }

    @After
    public void unreachableSwitchServer() {
        // Port 1 on loopback normally refuses connections, so a later fetch fails quickly instead
        // of reaching a server an earlier test left in the property.
        System.setProperty("switch.server", "127.0.0.1:1");
    }

    /**
     * Joins every NetWorkHandler thread alive when the snapshot is taken; a thread started after
     * the snapshot is not waited for.
     */
    static void awaitSwitchConfig() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetWorkHandler) {
                thread.join();
            }
        }
    }

    /**
     * Matches tag and whole message exactly, so an ad shown repeatedly gives a count above one.
     */
    static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /**
     * Advances the main looper's clock and runs each posted task that falls due; pass(0) runs only
     * tasks already due.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartInitialisesTheAdSdk() {
        assertEquals(1, logged("ContentValues", "onInitSuccess"));
    }

    @Test
    public void screenStartShowsTheUnityPlayerAndStartsAnalytics() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(1, logged("UMConfigure", "init YOUR_UMENG_APP_KEY channel 233 for com.ky.czpy.meta"));
    }

    @Test
    public void switchConfigIsTakenFromTheServer() throws Exception {
        // The server rereads this file on each request, so rewriting it changes the next answer
        // without a restart.
        Path json = Files.createTempFile("switch", ".json");
        HttpServer server = SwitchServer.start(json, 0);
        System.setProperty("switch.server", "127.0.0.1:" + server.getAddress().getPort());
        try {
            Files.writeString(json, "{\"IsShowVideo\":1,\"SendVidioTime\":5,\"SendTimeFullVideo\":40,"
                    + "\"Sendchap\":30,\"Sendbanner\":20}");
            fetchSwitchConfig();
            // Seconds in the JSON become milliseconds (5 to 5000, 40 to 40000), and IsShowVideo 1
            // gives false while 0 gives true.
            assertSwitchConfig(5000, 40000, 30000, 20000, false);

            Files.writeString(json, "{\"IsShowVideo\":0,\"SendVidioTime\":6,\"SendTimeFullVideo\":41,"
                    + "\"Sendchap\":31,\"Sendbanner\":21}");
            fetchSwitchConfig();
            assertSwitchConfig(6000, 41000, 31000, 21000, true);

            // An empty body and a non-JSON body must both leave the previous values in place.
            for (String answer : new String[] {"", "<html>busy</html>"}) {
                Files.writeString(json, answer);
                fetchSwitchConfig();
                assertSwitchConfig(6000, 41000, 31000, 21000, true);
            }
        } finally {
            server.stop(0);
            Files.delete(json);
        }
        // With the server stopped the request cannot connect, and the values must still stay.
        fetchSwitchConfig();
        assertSwitchConfig(6000, 41000, 31000, 21000, true);
    }

    private static void fetchSwitchConfig() throws InterruptedException {
        AdsManager.getGameDataFromNetService();
        awaitSwitchConfig();
    }

    private static void assertSwitchConfig(int sendTime, int fullVideo, int chap, int banner, boolean showVideo) {
        assertEquals(sendTime, AdsManager.SendTime);
        assertEquals(fullVideo, AdsManager.SendTimeFullVideo);
        assertEquals(chap, AdsManager.Sendchap);
        assertEquals(banner, AdsManager.Sendbanner);
        assertEquals(showVideo, AdsManager.IsShowVideo);
    }

    @Test
    public void timedAdsRunAtTheirIntervals() {
        // Short intervals in milliseconds, with the three flags cleared so the expected counts
        // below start from a known state.
        AdsManager.Sendbanner = 10000;
        AdsManager.Sendchap = 20000;
        AdsManager.SendTimeFullVideo = 30000;
        AdsManager.Bannertwotwothree = AdsManager.Chaptwotwothree = AdsManager.isshowFullVideo = false;

        // By 18 s one banner (every 10 s) has shown but no interstitial (every 20 s); the next 10
        // s, to 28 s, bring the interstitial, and 38 s brings the first full video (every 30 s)
        // and the third banner.
        pass(3000 + 15000);
        assertEquals(1, logged("MetaAdApi", BANNER));
        assertEquals(0, logged("MetaAdApi", CHAP));
        pass(10000);
        assertEquals(1, logged("MetaAdApi", CHAP));
        assertEquals(0, logged("MetaAdApi", FULL_VIDEO));
        pass(10000);
        assertEquals(1, logged("MetaAdApi", FULL_VIDEO));
        assertEquals(3, logged("MetaAdApi", BANNER));
        assertFalse(AdsManager.Chaptwotwothree || AdsManager.Bannertwotwothree);

        // At 68 s both flags have turned on, while the full-video flag is still off until some
        // point before 188 s.
        pass(30000);
        assertTrue(AdsManager.Chaptwotwothree && AdsManager.Bannertwotwothree);
        assertFalse(AdsManager.isshowFullVideo);
        pass(120000);
        assertTrue(AdsManager.isshowFullVideo);
        // Six full videos by 188 s fit one every 30 s from 33 s (33, 63 … 183); banners stop at
        // five, the showBannerTime limit that noBannerOnceFiveWereClosed checks.
        assertEquals(6, logged("MetaAdApi", FULL_VIDEO));
        assertEquals(5, logged("MetaAdApi", BANNER));
    }

    @Test
    public void showAdsPicksTheAdByType() {
        activity.showAds(AdsManager.ADS_TYPE.ADS_PLAQUE.ordinal(), 0);
        pass(0);
        assertEquals(1, logged("MetaAdApi", CHAP));

        // The banner is delayed: nothing after 1 s, shown by 2 s.
        activity.showAds(AdsManager.ADS_TYPE.ADS_OPEN_BANNER.ordinal(), 0);
        pass(1000);
        assertEquals(0, logged("MetaAdApi", BANNER));
        pass(1000);
        assertEquals(1, logged("MetaAdApi", BANNER));

        activity.showAds(AdsManager.ADS_TYPE.ADS_VIDEO.ordinal(), 0);
        pass(0);
        assertEquals(1, logged("MetaAdApi", REWARD));

        activity.showAds(AdsManager.ADS_TYPE.ADS_FIVESTAR.ordinal(), 0);
        pass(0);
        // The rate prompt opens the store page for the app's own package.
        assertEquals("market://details?id=com.ky.czpy.meta", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.showAds(AdsManager.ADS_TYPE.ADS_CLOSE_NATIVE.ordinal(), 0);
        pass(0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("tbopen://m.taobao.com/"));

        // With this set, Robolectric makes startActivity throw when no activity resolves the
        // intent; the two calls after it must not let that close the screen.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.showAds(AdsManager.ADS_TYPE.ADS_FIVESTAR.ordinal(), 0);
        activity.showAds(AdsManager.ADS_TYPE.ADS_CLOSE_NATIVE.ordinal(), 0);
        pass(0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noBannerOnceFiveWereClosed() {
        // One below the limit: the first banner raises the count to 5, and the second call then
        // shows nothing.
        AdsManager.showBannerTime = 4;
        activity.showBanner(0);
        activity.showBanner(0);
        pass(2000);
        assertEquals(1, logged("MetaAdApi", BANNER));
        assertEquals(5, AdsManager.showBannerTime);
    }

    @Test
    public void chapShowsAnInterstitial() {
        activity.showChap(0);
        pass(0);
        assertEquals(1, logged("MetaAdApi", CHAP));
    }

    @Test
    public void rewardReachesTheGame() {
        activity.showReward(0);
        pass(0);
        assertEquals(1, logged("UnityPlayer", "UnitySendMessage(IconsArea __ save_load, give, 0)"));
    }

    @Test
    public void fullVideosAreCounted() {
        // Compared relative to the start, since showFullVieo is static and earlier work may
        // already have counted videos.
        int before = AdsManager.showFullVieo;
        activity.fullVideofall(0);
        activity.fullVideowin(0);
        pass(0);
        assertEquals(before + 2, AdsManager.showFullVieo);
    }

    @Test
    public void toastAndQuit() {
        activity.showToast(3);
        // Message code 3 gives the coin-shortage toast.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        activity.onQuit(0);
        pass(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsForSevenSeconds() {
        activity.SplaSh();
        View splash = activity.findViewById(R.id.splasha_container);
        assertTrue(splash.isShown());
        // Still visible at 6 s, hidden once 7 s have passed.
        pass(6000);
        assertTrue(splash.isShown());
        pass(1000);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void lifecycleReachesTheUnityPlayer() {
        controller.pause();
        assertEquals(1, logged("UnityPlayer", "pause"));
        // Read before resuming so the check holds however many analytics resumes earlier steps
        // logged.
        long analyticsResumes = logged("MobclickAgent", "onResume UnityPlayerActivity");
        controller.resume();
        // Two resumes: one from setup() when the activity was built, one from this call.
        assertEquals(2, logged("UnityPlayer", "resume"));
        assertEquals(analyticsResumes + 1, logged("MobclickAgent", "onResume UnityPlayerActivity"));

        controller.windowFocusChanged(false);
        assertEquals(1, logged("UnityPlayer", "windowFocusChanged false"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(1, logged("UnityPlayer", "configurationChanged " + Configuration.ORIENTATION_LANDSCAPE));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        controller.pause().stop().destroy();
        // The player's quit is logged once, when destroy runs.
        assertEquals(1, logged("UnityPlayer", "quit"));
    }

    @Test
    public void networkIsConnectedOnlyWithAnActiveNetwork() {
        assertTrue(NetWorkHandler.isConnectNetwork());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case isConnectNetwork must report as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetWorkHandler.isConnectNetwork());
    }

    @Test
    public void installedPackagesAreFound() {
        assertTrue(AdsManager.isPkgInstalled(activity, "com.ky.czpy.meta"));
        assertFalse(AdsManager.isPkgInstalled(activity, "com.example.absent"));
    }
}
