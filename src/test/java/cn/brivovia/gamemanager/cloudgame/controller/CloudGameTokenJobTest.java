package cn.brivovia.gamemanager.cloudgame.controller;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.brivovia.gamemanager.activity.TryPlayActivity;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.test.TestFragment;
import elritia.wk.R;

import com.alibaba.fastjson.parser.ParserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cloud game from the app's start and its test page: after the game's trial info and the user's
 * "继续试玩", the trial account's token comes from the stand-in API server through the gateway that
 * the start-up sets up, and the try-play screen starts with it, plays and ends when the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cloudgametokenjobtest")
public class CloudGameTokenJobTest {
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Test
    public void theTrialTokenFromTheServerStartsTheTryPlayScreen() throws Exception {
        ParserConfig.getGlobalInstance().setAsmEnable(false); // as on a device
        GameScreens app = new GameScreens(answers.getRoot());
        app.answer("api/game.basic.data.getDetail", "{\"list\":[{\"base\":{\"gameId\":1001,\"name\":\"Cloud Game\"},"
                + "\"trial\":{\"trialGameId\":\"1001\",\"trialWays\":[{\"wayId\":2,\"trialId\":\"77\"}]}}]}");
        // the gateway's reply: its envelope around the server's state and data
        Files.write(new File(answers.getRoot(), "api/client_server_biz.game.trial.account.getParams.json").toPath(), ("{\"code\":200,\"result\":{\"state\":{\"code\":2000000},\"data\":"
                + "{\"ucid\":5566,\"trailToken\":\"trial-token-1\",\"validCode\":\"v1\",\"sdkVer\":\"1\"}}}").getBytes(StandardCharsets.UTF_8));
        try {
            app.start().open("brivovia://web.gamehub.example/share?pageType=test");
            TestFragment page = app.shown(TestFragment.class);
            ((EditText) page.getView().findViewById(R.id.cloud_game_id)).setText("1001");
            page.getView().findViewById(R.id.btn_play_cloud).performClick(); // 云游戏, further down the page
            GameScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_left) != null);
            GameScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)); // 继续试玩
            GameScreens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent tryPlay = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertNotNull("the try-play screen was not started", tryPlay);
            assertEquals(TryPlayActivity.class.getName(), tryPlay.getComponent().getClassName());
            assertEquals("trial-token-1", tryPlay.getStringExtra(TryPlayActivity.KEY_TOKEN));

            // the system starts it: the cloud player loads and plays on its screen until the user leaves
            TryPlayActivity screen = Robolectric.buildActivity(TryPlayActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            GameScreens.idle(100);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.v_setting).getVisibility());
            screen.onBackPressed();
            GameScreens.idle(100);
            GameScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right)); // the exit prompt's leave
            assertTrue(screen.isFinishing());
        } finally {
            app.stop();
        }
    }
}
