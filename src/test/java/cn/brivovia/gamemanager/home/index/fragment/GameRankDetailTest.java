/*
 * Opens GameRankDetailFragment with two ranks in its arguments and checks what it shows. It
 * expects the page title, one tab per rank name, and a first sub page that shows the game the
 * stubbed game list answer returns. The stub is registered before start, and the test waits for
 * the sub page to appear before reading the views.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game rank page opened with the ranks of home's rank panel: one tab per rank under the page's
 * title, and the first rank's sub page listing the games the API server answers for that rank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamerankdetailtest")
public class GameRankDetailTest {
    /**
     * The rule is the app under test; the test starts it and opens pages through it.
     */
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void showsOneTabPerRankAndTheFirstRanksPage() throws Exception {
        // Each rank's sub page asks this endpoint; one page of one game is answered.
        app.answer("api/game.categoryRank.getGameList", "{\"list\":[" + GameScreens.game(5001, "Rank One") + "]}",
                "{\"currPage\":1,\"totalPage\":1}");
        app.start();
        ArrayList<IndexGameRankInfo> ranks = new ArrayList<>();
        ranks.add(rank("rxb", "Hot List"));
        ranks.add(rank("xyqdb", "New List"));
        Bundle args = new Bundle();
        // The page reads its ranks from this argument key, in list order.
        args.putParcelableArrayList("rank_info_list", ranks);
        app.open(GameRankDetailFragment.class, args);
        // Waits until the first sub page exists, because the tabs and sub pages are built after
        // the page opens.
        GameScreens.until(() -> app.screen(GameRankDetailSubFragment.class) != null);

        GameRankDetailFragment page = app.screen(GameRankDetailFragment.class);
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("游戏榜单") && shown.contains("Hot List") && shown.contains("New List"));
        // Index 0 of fragmentCache is the first tab's sub page; its rankTag must be the first
        // rank's tag, rxb.
        GameRankDetailSubFragment first = (GameRankDetailSubFragment) page.fragmentCache.get(0);
        assertEquals("rxb", first.rankTag);
        GameScreens.until(() -> GameScreens.texts(first.getView()).contains("Rank One"));
        assertTrue(GameScreens.texts(first.getView()).toString(), GameScreens.texts(first.getView()).contains("Rank One"));
    }

    /**
     * Only the tag and the name are set; nothing else in these tests reads the other fields.
     */
    private static IndexGameRankInfo rank(String tag, String name) {
        IndexGameRankInfo rank = new IndexGameRankInfo();
        rank.rankTag = tag;
        rank.rankName = name;
        return rank;
    }
}
