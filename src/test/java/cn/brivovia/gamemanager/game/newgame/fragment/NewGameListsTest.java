/*
 * Each test registers one answer for a list API through the GameScreens rule (a one-game list, an
 * empty list, or none), opens a page by its config page type ("xptj" or "kf"), and polls with
 * GameScreens.until before asserting. The open-server tests read the fragment's adapter data, its
 * refreshing flag, its state controller and the requests recorded by the rule's server.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first-release list and the open-server list, opened from page types of the server's config;
 * they show what the API server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "newgameliststest")
public class NewGameListsTest {
    /**
     * Page info sent with each answer: page 1 of 1, with a next page of 2.
     */
    private static final String PAGE = "{\"currPage\":1,\"totalPage\":1,\"nextPage\":2}";

    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void firstReleaseListShowsTheAdGames() throws Exception {
        app.answer("api/op.ad.adm.getGameList", "{\"list\":[" + GameScreens.game(4001, "First Light") + "]}", PAGE);
        app.start().openPageType("xptj", FirstReleaseMoreFragment.class, null);
        FirstReleaseMoreFragment page = app.screen(FirstReleaseMoreFragment.class);
        assertNotNull(page);
        // Waits until the adapter holds exactly one item; the assert after it repeats the check,
        // so the test fails at that point if the wait ends without it.
        GameScreens.until(() -> page.gameListAdapter.getDataCount() == 1);
        assertEquals(1, page.gameListAdapter.getDataCount());
        // The first data item is cast to GameItemData, and the game's name is read through its
        // download item wrapper.
        assertEquals("First Light", ((GameItemData) page.gameListAdapter.dataList.get(0)).downLoadItemDataWrapper.getGameName());
    }

    @Test
    public void openServerListShowsTodaysGamesUnderTheirTitle() throws Exception {
        app.answer("api/game.event.listByType", "{\"list\":[" + GameScreens.game(8001, "Server Dawn") + "]}", PAGE);
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        OpenServiceFragment page = app.screen(OpenServiceFragment.class);
        assertNotNull(page);
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("Server Dawn"));
        List<String> shown = GameScreens.texts(page.getView());
        // Both the 今日 title and the game's name have to be among the view's texts.
        assertTrue(shown.toString(), shown.contains("今日") && shown.contains("Server Dawn"));
    }

    @Test
    public void openServerListPulledToRefreshReplacesTodaysRows() throws Exception {
        app.answer("api/game.event.listByType", "{\"list\":[" + GameScreens.game(8001, "Server Dawn") + "]}", PAGE);
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        OpenServiceFragment page = app.screen(OpenServiceFragment.class);
        GameScreens.until(() -> todayTitles(page) == 1);
        // the user pulls the list down: today's rows come again in place of the old ones
        new OpenServicePtrHandler(page).onRefreshBegin(null);
        GameScreens.until(() -> !page.refreshing);
        // The extra second lets late rows land before counting; a count of 2 would mean the new 今日
        // rows were added beside the old ones instead of replacing them.
        GameScreens.idle(1000);
        assertEquals(1, todayTitles(page));
    }

    /**
     * Counts the adapter's TitleItemData items whose title is 今日; all other items and titles are
     * skipped.
     */
    private static int todayTitles(OpenServiceFragment page) {
        int count = 0;
        for (Object item : page.adapter.dataList) {
            if (item instanceof TitleItemData && "今日".equals(((TitleItemData) item).title)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void openServerListMovesOnPastAnEmptyDay() throws Exception {
        app.answer("api/game.event.listByType", "{\"list\":[]}", PAGE);
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        // today has no open servers: tomorrow is asked for next
        GameScreens.until(() -> app.server.requests().toString().contains("\"startDay\":1,"));
        // The recorded requests are matched as text, and the trailing comma keeps a startDay such
        // as 10 or 12 from matching the value 1.
        assertTrue(app.server.requests().toString().contains("\"startDay\":1,"));
    }

    @Test
    public void openServerListShowsItsErrorStateWithoutAnAnswer() throws Exception {
        // Unlike the other tests, no answer is registered here, and the page's state view has to
        // reach ERROR.
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        OpenServiceFragment page = app.screen(OpenServiceFragment.class);
        GameScreens.until(() -> page.stateController.getStateView().getState() == NGStateView.ViewState.ERROR);
        assertEquals(NGStateView.ViewState.ERROR, page.stateController.getStateView().getState());
    }
}
