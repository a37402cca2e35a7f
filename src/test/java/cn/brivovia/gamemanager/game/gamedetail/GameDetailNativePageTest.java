package cn.brivovia.gamemanager.game.gamedetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;

import static org.junit.Assert.assertTrue;

/**
 * The older game detail, opened as a rank row opens it: the page shows the game's name and tabs
 * from the combined answer (the game's base info under "50", its tabs under "77").
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamedetailnativepagetest")
public class GameDetailNativePageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void showsTheGamesNameAndTabs() throws Exception {
        String game = GameScreens.game(1001, "Star Quest");
        // the detail's parser reads the game's evaluation, detail and time
        game = game.substring(0, game.length() - 1) + ",\"evaluation\":{\"instruction\":\"\"},\"detail\":{\"description\":\"\"},"
                + "\"time\":{\"pkgUploadTime\":\"\"}}";
        app.answer("combine", "{\"50\":{\"state\":{\"code\":2000000},\"data\":{\"list\":[" + game + "]}},"
                + "\"77\":{\"state\":{\"code\":2000000},\"data\":{\"gameTabs\":[{\"tabs\":[{\"tabId\":1,\"name\":\"详情\"},"
                + "{\"tabId\":5,\"name\":\"论坛\"}]}]}}}");
        app.start().open(GameDetailNativePage.class,
                GameDetailBundles.forGameStatExtended(1001, null, null, "rank_rxb", null, null, null, null, null, null));
        GameScreens.until(() -> app.screen(SubGameDetailNativePage.class) != null
                && GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView()).contains("论坛"));
        List<String> shown = GameScreens.texts(app.screen(SubGameDetailNativePage.class).getView());
        assertTrue(shown.toString(), shown.contains("Star Quest") && shown.contains("详情") && shown.contains("论坛"));
    }
}
