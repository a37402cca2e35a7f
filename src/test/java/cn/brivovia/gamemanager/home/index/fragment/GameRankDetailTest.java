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
 * title, and the first rank's sub page asking for that rank. (Its list request is sealed with the
 * app's native codec, which this host has not, so no list comes back here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gamerankdetailtest")
public class GameRankDetailTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void showsOneTabPerRankAndTheFirstRanksPage() throws Exception {
        app.start();
        ArrayList<IndexGameRankInfo> ranks = new ArrayList<>();
        ranks.add(rank("rxb", "Hot List"));
        ranks.add(rank("xyqdb", "New List"));
        Bundle args = new Bundle();
        args.putParcelableArrayList("rank_info_list", ranks);
        app.open(GameRankDetailFragment.class, args);
        GameScreens.until(() -> app.screen(GameRankDetailSubFragment.class) != null);

        GameRankDetailFragment page = app.screen(GameRankDetailFragment.class);
        List<String> shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("游戏榜单") && shown.contains("Hot List") && shown.contains("New List"));
        assertEquals("rxb", ((GameRankDetailSubFragment) page.fragmentCache.get(0)).rankTag);
    }

    private static IndexGameRankInfo rank(String tag, String name) {
        IndexGameRankInfo rank = new IndexGameRankInfo();
        rank.rankTag = tag;
        rank.rankName = name;
        return rank;
    }
}
