package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment.MyReserveGameFragment;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder.MyReserveGameItemViewHolder;
import cn.brivovia.gamemanager.game.tools.fragment.ToolsGameFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import elritia.wk.R;
import in.srain.cube.views.ptr.PtrFrameLayout;

import com.alibaba.fastjson.parser.ParserConfig;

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
    /** The rule's answers folder, for a reply that carries the gateway's own envelope. */
    private final File answers = new File(System.getProperty("java.io.tmpdir"), "mygames-answers-" + System.nanoTime());
    @Rule
    public final GameScreens app = new GameScreens(answers);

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

    /**
     * A signed-in user's reserved games, opened as a reserved game's "more" opens them: the games of
     * the page loaded on scrolling to the end show the reserve state their basic data brings.
     */
    @Test
    @Config(instrumentedPackages = "reservedgamesnextpagetest")
    public void aReservedGameOfTheNextPageShowsItsReserveStateOnceItsDataArrives() throws Exception {
        ParserConfig.getGlobalInstance().setAsmEnable(false); // as on a device
        app.answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-7\",\"timeout\":3600,\"clusterCode\":\"c1\"}");
        StringBuilder games = new StringBuilder();
        StringBuilder basics = new StringBuilder();
        for (int id = 1; id <= 11; id++) {
            if (id < 11) {
                games.append(games.length() == 0 ? "" : ",").append("{\"gameId\":").append(id).append(",\"gameName\":\"Game ").append(id).append("\"}");
            }
            basics.append(basics.length() == 0 ? "" : ",").append("{\"base\":{\"gameId\":").append(id).append(",\"name\":\"Game ").append(id)
                    .append("\"},\"reserve\":{\"status\":1}}");
        }
        reserveList("[" + games + "]", 2);
        app.answer("api/game.basic.data.listByGameIds", "{\"list\":[" + basics + "]}");
        app.start();
        SignedInTest.signIn(7);
        app.open(MyReserveGameFragment.class, null); // as a reserved game's "more" opens it
        MyReserveGameFragment reserve = app.shown(MyReserveGameFragment.class);
        RecyclerView list = (RecyclerView) reserve.getView().findViewById(R.id.recycler_view);
        GameScreens.until(() -> "已预约".equals(buttonOf(list, 1)));

        // the next page: a game with two related entries, so it adds four rows
        reserveList("[{\"gameId\":11,\"gameName\":\"Game 11\",\"gameRelatedInfoList\":["
                + "{\"contentType\":1,\"title\":\"Gift\"},{\"contentType\":2,\"title\":\"News\"}]}]", -1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the list's end
        GameScreens.until(() -> buttonOf(list, 11) != null);
        GameScreens.idle(1000);
        assertEquals("已预约", buttonOf(list, 11));
    }

    private void reserveList(String games, int nextPage) throws Exception {
        // the gateway's reply (its envelope around the server's state and data)
        File file = new File(answers, "api/client_server_biz.user.reserve.getReserveGameList.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":200,\"result\":{\"state\":{\"code\":2000000},\"data\":"
                + "{\"list\":" + games + ",\"page\":{\"nextPage\":" + nextPage + "}}}}").getBytes(StandardCharsets.UTF_8));
    }

    /** The action button's text on the shown row of that reserved game, or null when its row is not shown. */
    private static String buttonOf(RecyclerView list, int gameId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MyReserveGameItemViewHolder
                    && ((MyReserveGame) ((MyReserveGameItemViewHolder) holder).getData()).reserveGame.gameId == gameId) {
                List<String> texts = GameScreens.texts(holder.itemView.findViewById(R.id.btnItemButton));
                return texts.isEmpty() ? "" : texts.get(0);
            }
        }
        return null;
    }
}
