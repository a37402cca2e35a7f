/*
 * Starts an SnsApp whose listAssistTool answer holds two games built by GameScreens.game, then
 * taps the download icon and the tool-box button. It checks that ToolsGameFragment shows both
 * names, that the second row lies in the window, and that the request was sent.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.graphics.Rect;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.page.DownloadUpgradeFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertTrue;

/**
 * Home's download icon opens the download manager, whose 工具箱 lists the tool games the API server answers
 * (game.basic.data.listAssistTool, sent through ANetExecutor in the m9 frame).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolBoxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void toolBoxListsTheToolGames() throws Exception {
        app = new SnsApp(folder.getRoot());
        // GameScreens.game returns one game's JSON text, and the two entries are joined into the
        // list by hand.
        app.answer("api/game.basic.data.listAssistTool", "{\"list\":[" + GameScreens.game(6001, "Map Helper") + ","
                + GameScreens.game(6002, "Build Planner") + "]}").start();
        SnsApp.tap(app.top.findViewById(R.id.uikit_right_download_icon));
        SnsApp.tap(app.shown(DownloadUpgradeFragment.class).getView().findViewById(R.id.btn_tool_box));
        ToolsGameFragment tools = app.shown(ToolsGameFragment.class);
        // Waits for the later name, which appears once the list is bound.
        SnsApp.until(() -> SnsApp.texts(tools.getView()).contains("Build Planner"));
        assertTrue(SnsApp.texts(tools.getView()).toString(), SnsApp.texts(tools.getView()).containsAll(
                Arrays.asList("Map Helper", "Build Planner")));
        ViewGroup rows = tools.getView().findViewById(R.id.recycler_view);
        // getGlobalVisibleRect returns true only if some part of the view is visible, so a row
        // laid out off screen fails here.
        assertTrue("the second tool's name shows in the window",
                rows.getChildAt(1).findViewById(R.id.tvAppName).getGlobalVisibleRect(new Rect()));
        // Any body with a brace passes, so this only proves the request was sent.
        assertTrue(app.sent("api/game.basic.data.listAssistTool", "{"));
    }
}
