package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game calendar and the crack games, opened from page types of the server's config; their
 * lists take the answers as the network layer hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gameinfoscreenstest")
public class GameInfoScreensTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void calendarShowsTheOpenTestGamesOfToday() throws Exception {
        app.start().openPageType("kfkc", GameCalendarFragment.class, null);
        GameCalendarFragment calendar = app.screen(GameCalendarFragment.class);
        assertNotNull(calendar);
        List<String> shown = GameScreens.texts(calendar.getView());
        assertTrue(shown.toString(), shown.contains("开测") && shown.contains("开服"));

        GameCalendarDetailFragment openTests = (GameCalendarDetailFragment) calendar.getChildFragmentManager().getFragments().get(0);
        new CalendarRequestListener(openTests).onRequestFinished(null, answer(game(5001, "Calendar Quest")));
        // a row for today, then the game
        assertEquals(2, openTests.adapter.getCount());
        assertEquals("Calendar Quest", openTests.events.get(1).getGameName());
    }

    @Test
    public void crackGamesShowTheirTabsAndTheTabsGames() throws Exception {
        app.start().openPageType("pj", CrackGameFragment.class, null);
        CrackGameFragment crack = app.screen(CrackGameFragment.class);
        assertNotNull(crack);
        List<String> shown = GameScreens.texts(crack.getView());
        assertTrue(shown.toString(), shown.contains("下载最多"));

        CrackGameDetailFragment first = (CrackGameDetailFragment) crack.getChildFragmentManager().getFragments().get(0);
        Bundle answer = new Bundle();
        ArrayList<Game> games = new ArrayList<>();
        games.add(Game.parse(new JSONObject(GameScreens.game(6001, "Cracked Hero"))));
        answer.putParcelableArrayList("result_list", games);
        PageInfo page = new PageInfo();
        page.currPage = 1;
        page.totalPage = 2;
        page.nextPage = 2;
        answer.putParcelable("result_page", page);
        new CrackGameListCallback(first).onRequestFinished(null, answer);
        assertEquals(1, first.adapter.getCount());
        assertEquals("Cracked Hero", first.gameItems.get(0).getGameName());
        assertTrue(first.pendingLoadMore);
    }

    @Test
    public void aCrackGameTabWhoseFirstPageFailsShowsTheErrorState() throws Exception {
        app.start().openPageType("pj", CrackGameFragment.class, null);
        CrackGameDetailFragment first = (CrackGameDetailFragment) app.screen(CrackGameFragment.class)
                .getChildFragmentManager().getFragments().get(0);
        new CrackGameListCallback(first).onRequestError(null, new Bundle(), 2, 0, "no answer");
        assertEquals(NGStateView.ViewState.ERROR, first.stateController.getStateView().getState());
    }

    private static Bundle answer(DownLoadItemDataWrapper... games) {
        Bundle bundle = new Bundle();
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        for (DownLoadItemDataWrapper game : games) {
            list.add(game);
        }
        bundle.putParcelableArrayList("result_list", list);
        PageInfo page = new PageInfo();
        page.currPage = 1;
        page.totalPage = 1;
        bundle.putParcelable("result_page", page);
        return bundle;
    }

    private static DownLoadItemDataWrapper game(int id, String name) throws Exception {
        return DownLoadItemDataWrapper.wrapper(Game.parse(new JSONObject(GameScreens.game(id, name))));
    }
}
