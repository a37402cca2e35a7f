package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment.MyReserveGameFragment;
import cn.brivovia.gamemanager.game.tools.fragment.ToolsGameFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import elritia.wk.R;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My games, opened on its followed tab as the reserve result dialog opens it: the reserve tab beside
 * it asks a signed-out user to reserve a game, and the tools icon opens the assist tools page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "mygamesmanagerpagetest")
public class MyGamesManagerPageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void opensWithItsReserveTabAndItsToolsIconOpensTheToolsPage() throws Exception {
        Bundle args = new Bundle();
        args.putInt("tab_select_index", 2);
        app.start().open(MyGamesManagerFragment.class, args);
        MyReserveGameFragment reserve = app.shown(MyReserveGameFragment.class);
        assertNotNull(reserve);
        assertTrue(GameScreens.texts(reserve.getView()).toString(),
                GameScreens.texts(reserve.getView()).contains("没有游戏，快去预约一个吧~"));

        app.click(R.id.btn_option_icon_right);
        assertNotNull(app.shown(ToolsGameFragment.class));
    }

    @Test
    @Config(instrumentedPackages = "boughtgamesnonetest")
    public void theBoughtTabOfAnAccountThatBoughtNothingShowsItsEmptyState() throws Exception {
        MyBoughtGameFragment bought = openBoughtTab("[]");
        GameScreens.until(() -> bought.stateController.getStateView().getState() == NGStateView.ViewState.EMPTY);
        assertEquals(NGStateView.ViewState.EMPTY, bought.stateController.getStateView().getState());
    }

    @Test
    @Config(instrumentedPackages = "boughtgameslisttest")
    public void theBoughtTabListsTheAccountsGames() throws Exception {
        MyBoughtGameFragment bought = openBoughtTab("[" + GameScreens.game(1001, "Star Quest") + "]");
        GameScreens.until(() -> GameScreens.texts(bought.getView()).contains("Star Quest"));
        assertTrue(GameScreens.texts(bought.getView()).toString(), GameScreens.texts(bought.getView()).contains("Star Quest"));
    }

    @Test
    @Config(instrumentedPackages = "boughtgamespulltest")
    public void aPullOnTheBoughtGamesEndsOnceTheListReloads() throws Exception {
        MyBoughtGameFragment bought = openBoughtTab("[" + GameScreens.game(1001, "Star Quest") + "]");
        GameScreens.until(() -> GameScreens.texts(bought.getView()).contains("Star Quest"));

        PtrFrameLayout pull = bought.ptrHeaderConfig.ptrFrameLayout;
        pull.autoRefresh(); // the user pulls the list down
        assertTrue(pull.isRefreshing());
        GameScreens.until(() -> !pull.isRefreshing());
        assertFalse("the refresh still runs after the list reloaded", pull.isRefreshing());
        assertTrue(GameScreens.texts(bought.getView()).toString(), GameScreens.texts(bought.getView()).contains("Star Quest"));
    }

    /** My games opened on its bought tab for a signed-in user whose bought games the server lists. */
    private MyBoughtGameFragment openBoughtTab(String games) throws Exception {
        app.answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-7\",\"timeout\":3600,\"clusterCode\":\"c1\"}");
        app.answer("api/user.order.getBoughtGameList", "{\"list\":" + games + "}");
        app.start();
        SignedInTest.signIn(7);
        Bundle args = new Bundle();
        args.putInt("tab_select_index", 3);
        app.open(MyGamesManagerFragment.class, args);
        return app.shown(MyBoughtGameFragment.class);
    }
}
