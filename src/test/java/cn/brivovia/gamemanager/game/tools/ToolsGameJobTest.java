/*
 * Answers the assist tool list API with one game row, opens ToolsGameFragment with a "from"
 * argument of "grzx_wdyx", then waits until the game's name is among the page's texts and asserts
 * it there.
 */
package cn.brivovia.gamemanager.game.tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.tools.fragment.ToolsGameFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import static org.junit.Assert.assertTrue;

/** The game tools page that my games' tool bar opens: the tool games the API server answers, each a game row. */
@RunWith(RobolectricTestRunner.class)
public class ToolsGameJobTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void toolsPageListsTheToolGames() throws Exception {
        // The answer is a list of a single game built by GameScreens.game, id 6001.
        app.answer("api/game.basic.data.listAssistTool", "{\"list\":[" + GameScreens.game(6001, "Map Helper") + "]}");
        app.start().open(ToolsGameFragment.class, new BundleBuilder().putString("from", "grzx_wdyx").create());
        ToolsGameFragment page = app.shown(ToolsGameFragment.class);
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("Map Helper"));
        // The assert repeats the wait's condition and prints the page's texts when it fails.
        assertTrue(GameScreens.texts(page.getView()).toString(), GameScreens.texts(page.getView()).contains("Map Helper"));
    }
}
