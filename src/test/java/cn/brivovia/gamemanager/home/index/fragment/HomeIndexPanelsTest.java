package cn.brivovia.gamemanager.home.index.fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;

import static org.junit.Assert.assertTrue;

/**
 * The older home's feed: a game recommend panel (type 5) lists its title and games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "homeindexpanelstest", qualifiers = "h1200dp")
public class HomeIndexPanelsTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void theRecommendPanelListsItsGames() throws Exception {
        app.answer("api/layout.home.listSectionV3", "{\"list\":[{\"type\":5,\"stat\":\"tj\",\"title\":\"Picks For You\",\"data\":{\"list\":["
                + GameScreens.game(1001, "Main Game") + "]}}]}", "{\"currPage\":1,\"nextPage\":-1,\"totalPage\":1,\"size\":6}");
        app.start().open(HomeFragment.class, null);
        HomeIndexFragment home = app.shown(HomeIndexFragment.class);
        GameScreens.until(() -> GameScreens.texts(home.getView()).contains("Main Game"));
        List<String> shown = GameScreens.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Picks For You") && shown.contains("Main Game"));
    }
}
