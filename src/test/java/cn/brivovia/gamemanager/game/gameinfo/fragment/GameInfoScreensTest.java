/*
 * Opens the game calendar and the crack games through their page types, with list answers on the
 * fake API server. The tests read each parent fragment's first child tab and check its adapter
 * count and items after waiting. They also check that a reported next page makes the crack list
 * ask for page 2, that a tap on a row's name opens the game detail, and that a first page with no
 * answer leaves the tab in its error state.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game calendar and the crack games, opened from page types of the server's config; their
 * lists show what the API server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gameinfoscreenstest")
public class GameInfoScreensTest {
    /**
     * Page info with one page in all, so the calendar list makes no request for more.
     */
    private static final String PAGE = "{\"currPage\":1,\"totalPage\":1}";

    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void calendarShowsTheOpenTestGamesOfToday() throws Exception {
        // The event list is answered together with the one-page info, which gives a single game.
        app.answer("api/game.event.listByType", "{\"list\":[" + GameScreens.game(5001, "Calendar Quest") + "]}", PAGE);
        app.start().openPageType("kfkc", GameCalendarFragment.class, null);
        GameCalendarFragment calendar = app.screen(GameCalendarFragment.class);
        assertNotNull(calendar);
        List<String> shown = GameScreens.texts(calendar.getView());
        // Both tab titles of the calendar must be shown.
        assertTrue(shown.toString(), shown.contains("开测") && shown.contains("开服"));

        // The first child fragment is taken as the open-test tab whose list is checked.
        GameCalendarDetailFragment openTests = (GameCalendarDetailFragment) calendar.getChildFragmentManager().getFragments().get(0);
        GameScreens.until(() -> openTests.adapter.getCount() == 2);
        // a row for today, then the game
        assertEquals(2, openTests.adapter.getCount());
        assertEquals("Calendar Quest", openTests.events.get(1).getGameName());
    }

    @Test
    public void crackGamesShowTheirTabsAndTheTabsGames() throws Exception {
        // The page info reports 2 pages with the next one being 2, so after the first page loads
        // the list sends one more request.
        app.answer("api/game.search.getTagGameList", "{\"list\":[" + GameScreens.game(6001, "Cracked Hero") + "]}",
                "{\"currPage\":1,\"totalPage\":2,\"nextPage\":2}");
        app.start().openPageType("pj", CrackGameFragment.class, null);
        CrackGameFragment crack = app.screen(CrackGameFragment.class);
        assertNotNull(crack);
        List<String> shown = GameScreens.texts(crack.getView());
        assertTrue(shown.toString(), shown.contains("下载最多"));

        CrackGameDetailFragment first = (CrackGameDetailFragment) crack.getChildFragmentManager().getFragments().get(0);
        GameScreens.until(() -> first.adapter.getCount() > 0);
        assertEquals(1, first.adapter.getCount());
        assertEquals("Cracked Hero", first.gameItems.get(0).getGameName());
        // the answer has a next page: the list asks for it
        GameScreens.until(() -> app.server.requests().toString().contains("\"page\":{\"page\":2,"));
        assertTrue(app.server.requests().toString().contains("\"page\":{\"page\":2,"));
        // a finger on the row's name opens the game
        GameScreens.tap(first.getView().findViewById(R.id.tvAppName));
        assertNotNull(app.shown(GameDetailNativePage.class));
    }

    @Test
    public void aCrackGameTabWhoseFirstPageFailsShowsTheErrorState() throws Exception {
        // No answer is registered for the tag game list, so the first tab's first page load fails.
        app.start().openPageType("pj", CrackGameFragment.class, null);
        CrackGameDetailFragment first = (CrackGameDetailFragment) app.screen(CrackGameFragment.class)
                .getChildFragmentManager().getFragments().get(0);
        // The wait reads the state view's state and ends once it reports ERROR.
        GameScreens.until(() -> first.stateController.getStateView().getState() == NGStateView.ViewState.ERROR);
        assertEquals(NGStateView.ViewState.ERROR, first.stateController.getStateView().getState());
    }
}
