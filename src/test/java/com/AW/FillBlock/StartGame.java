/*
 * Works as a runnable trace rather than a check: it asserts nothing, and prints the switch values
 * AdsManager took plus each log message stamped with the simulated second it appeared in.
 */
package com.AW.FillBlock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import gameswitch.SwitchServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdk.maneger.AdsManager;

/**
 * The start (README): the switch stand-in serves stubs/switch.json, Robolectric creates the
 * application and the game screen as Android does, and four simulated minutes pass.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Port 0 makes the OS choose a free port, which is read back for the property below.
        HttpServer server = SwitchServer.start(Path.of("stubs/switch.json"), 0);
        System.setProperty("switch.server", "127.0.0.1:" + server.getAddress().getPort());
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Blocks until the start-up switch fetch threads end, so the AdsManager values printed
        // next are the fetched ones.
        UnityPlayerActivityTest.awaitSwitchConfig();
        server.stop(0);
        System.out.println("switch config: SendTime=" + AdsManager.SendTime + " SendTimeFullVideo="
                + AdsManager.SendTimeFullVideo + " Sendchap=" + AdsManager.Sendchap + " Sendbanner="
                + AdsManager.Sendbanner + " IsShowVideo=" + AdsManager.IsShowVideo);
        // ShadowLog keeps every entry, so this index of the first unprinted one makes each pass
        // print only new lines.
        int printed = 0;
        // 241 passes: second 0 prints what start-up logged, then each one-second idle runs the
        // main-looper tasks due within it, up to 240 s.
        for (int second = 0; second <= 240; second++) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; printed < logs.size(); printed++) {
                System.out.printf("%4ds %s: %s%n", second, logs.get(printed).tag, logs.get(printed).msg);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
