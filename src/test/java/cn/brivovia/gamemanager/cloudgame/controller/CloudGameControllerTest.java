/*
 * Sends the start-cloud-game notification with a game id and follows it through the API server
 * back to a dialog. A StubApiServer replays JSON files written under a temporary folder, and its
 * base URL goes into the brivovia.server.base system property. An Activity is set up before the
 * notification. The test polls the server's request log until a getDetail request for game 1001
 * appears. It then idles the main looper until a dialog exists and checks that the dialog shows
 * the text 继续试玩.
 */
package cn.brivovia.gamemanager.cloudgame.controller;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.brivovia.genericframework.basic.Framework;
import server.StubApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cloud game started by its game id (the message the test page sends) reaches the registry's
 * CloudGameController, which asks the API server for the game's trial info and, with the answer on
 * the main thread, asks off Wi-Fi before playing (the try-play screen it starts: CloudGameTokenJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGameControllerTest {
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    private StubApiServer server;

    @After
    public void stop() {
        // The property is cleared as well as the server stopped, so a later test in the same JVM
        // does not reach this closed server.
        server.stop();
        System.clearProperty("brivovia.server.base");
    }

    private void answer(String api, String json) throws Exception {
        // The server answers an API from the file named after it plus .json, so
        // api/game.basic.data.getDetail becomes api/game.basic.data.getDetail.json under the
        // folder; missing parent folders are created first.
        File file = new File(answers.getRoot(), api + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void cloudGameIsLoadedByIdAndAsksOffWifiBeforePlaying() throws Exception {
        String game = "{\"base\":{\"gameId\":1001,\"name\":\"Cloud Game\"},"
                + "\"trial\":{\"trialGameId\":\"1001\",\"trialWays\":[{\"wayId\":2,\"trialId\":\"77\"}]}}";
        // The answer wraps the game in the envelope, with state code 2000000 and a list of one
        // game.
        answer("api/game.basic.data.getDetail", "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"list\":[" + game + "]}}");
        // Port 0 lets the server pick a free port, which baseUrl then reports.
        server = new StubApiServer(answers.getRoot(), 0).start();
        System.setProperty("brivovia.server.base", server.baseUrl());
        Robolectric.buildActivity(Activity.class).setup();

        // the test page's message: CloudGameController loads the game's trial info by its id
        Bundle start = new Bundle();
        start.putString("gameId", "1001");
        Framework.getInstance().getEnvironment().sendNotification("notification_start_cloud_game", start);
        boolean asked = false;
        // Up to 50 rounds of idle(100), that is one second of sleep and five seconds of looper
        // time, ending as soon as a matching request is seen.
        for (int i = 0; i < 50 && !asked; i++) {
            idle(100);
            for (String request : server.requests()) {
                // A request counts only if it starts with the API path and a space and carries
                // gameId 1001 as a number, although the notification sent it as the string "1001".
                asked |= request.startsWith("api/game.basic.data.getDetail ") && request.contains("\"gameId\":1001");
            }
        }
        assertTrue("the game's trial info was not asked for", asked);
        // the answer reaches the controller on the main thread: off Wi-Fi it asks before playing
        Dialog prompt = null;
        // The first dialog found ends the loop; it runs at most 30 rounds, 0.6 s of sleep and 3 s
        // of looper time.
        for (int i = 0; i < 30 && prompt == null; i++) {
            idle(100);
            prompt = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no prompt after the trial info", prompt);
        assertTrue(shows(prompt.getWindow().getDecorView(), "继续试玩"));
    }

    /**
     * A depth-first search for a visible TextView whose text equals the string exactly; a hidden
     * view hides its whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Steps through ms in 100 ms slices, each sleeping 20 ms of real time for the server threads
     * and then moving the main looper clock on by 100 ms; idle(100) is one slice, and 150 would
     * give two, since t takes 0 and 100.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
