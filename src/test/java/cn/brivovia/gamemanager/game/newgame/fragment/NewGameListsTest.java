package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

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
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first-release list and the open-server list, opened from page types of the server's config;
 * they take their answers as the network layer hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "newgameliststest")
public class NewGameListsTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void firstReleaseListShowsTheAdGames() throws Exception {
        app.start().openPageType("xptj", FirstReleaseMoreFragment.class, null);
        FirstReleaseMoreFragment page = app.screen(FirstReleaseMoreFragment.class);
        assertNotNull(page);
        new FirstReleaseMoreRequestCallback(page).onRequestFinished(null, answer(1, 1, game(4001, "First Light")));
        GameScreens.until(() -> page.gameListAdapter.getDataCount() == 1);
        assertEquals(1, page.gameListAdapter.getDataCount());
        assertEquals("First Light", ((GameItemData) page.gameListAdapter.dataList.get(0)).downLoadItemDataWrapper.getGameName());
    }

    @Test
    public void openServerListShowsTodaysGamesUnderTheirTitle() throws Exception {
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        OpenServiceFragment page = app.screen(OpenServiceFragment.class);
        assertNotNull(page);
        new OpenServiceRequestCallback(page).onRequestFinished(null, answer(1, 2, game(8001, "Server Dawn")));
        GameScreens.until(() -> GameScreens.texts(page.getView()).contains("Server Dawn"));
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("今日") && shown.contains("Server Dawn"));
    }

    @Test
    public void openServerListShowsItsErrorStateAndMovesOnPastAnEmptyDay() throws Exception {
        app.start().openPageType("kf", OpenServiceFragment.class, null);
        OpenServiceFragment page = app.screen(OpenServiceFragment.class);
        new OpenServiceRequestCallback(page).onRequestError(null, new Bundle(), 2, 0, "no answer");
        assertEquals(NGStateView.ViewState.ERROR, page.stateController.getStateView().getState());
        // today has no open servers: tomorrow is asked for next
        new OpenServiceRequestCallback(page).onRequestFinished(null, answer(1, 1));
        assertEquals(1, page.currentState.dayOffset);
    }

    private static Bundle answer(int currPage, int totalPage, DownLoadItemDataWrapper... games) {
        Bundle bundle = new Bundle();
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        for (DownLoadItemDataWrapper game : games) {
            list.add(game);
        }
        bundle.putParcelableArrayList("result_list", list);
        PageInfo page = new PageInfo();
        page.currPage = currPage;
        page.totalPage = totalPage;
        page.nextPage = currPage + 1;
        bundle.putParcelable("result_page", page);
        return bundle;
    }

    private static DownLoadItemDataWrapper game(int id, String name) throws Exception {
        return DownLoadItemDataWrapper.wrapper(Game.parse(new JSONObject(GameScreens.game(id, name))));
    }
}
