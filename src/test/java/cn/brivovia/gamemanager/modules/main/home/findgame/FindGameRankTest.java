/*
 * Exercises the find-game home tab, reached by tapping btn_home_2, against canned answers for the
 * rank tags, the rank list and the category lists. The tags answer decides which sub tabs the
 * TabLayout builds and in what order. The chosen tab then asks for its list, and the tests read
 * the result back as on-screen texts or from the request log of the rule's server. One test drives
 * a row's download button and checks the download record store; the last registers no answers so
 * that it reaches the error state.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;
import java.util.List;

import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.CategoryTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.SubRankTab;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find-game tab's rank sub tab, ordered by the tags' weight, and the rank page of the rank route. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "findgameranktest")
public class FindGameRankTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void rankTabComesFirstByWeightAndShowsTheRankGames() throws Exception {
        // Category has weight 1 and Hot has weight 9, listed in that order. Finding Hot at tab 0
        // therefore shows the tabs are sorted by weight, highest first, not kept in answer order.
        app
                .answer("mtop.brivovia.cscore.game.getCategoryRankTags", "{\"list\":["
                        + "{\"name\":\"Category\",\"tag\":\"category\",\"type\":1,\"weight\":1},"
                        + "{\"name\":\"Hot\",\"tag\":\"hot_rank\",\"type\":2,\"weight\":9}]}")
                .answer("mtop.brivovia.cscore.game.rank.list", "{\"list\":[" + GameScreens.game(3001, "Star River")
                        + "," + GameScreens.game(3002, "Dragon Deep") + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().click(R.id.btn_home_2);

        FindGameHomeFragment home = app.screen(FindGameHomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.find_game_tab_layout);
        // The tabs, the SubRankTab fragment and its rows all arrive asynchronously, so all three
        // are awaited in one condition before anything is read.
        GameScreens.until(() -> tabs.getTabCount() == 2 && app.screen(SubRankTab.class) != null
                && GameScreens.texts(app.screen(SubRankTab.class).getView()).contains("Star River"));
        assertEquals("Hot", tabs.getTabAt(0).getText().toString());
        assertEquals("Category", tabs.getTabAt(1).getText().toString());
        SubRankTab rank = app.screen(SubRankTab.class);
        List<String> shown = GameScreens.texts(rank.getView());
        // The list of texts is the failure message, so a failing run prints every text that was
        // found.
        assertTrue(shown.toString(), shown.contains("Star River") && shown.contains("1"));
        // The request log is searched as one string: the rank list request must have carried the
        // Hot tab's tag, hot_rank, as its rankTag.
        assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("\"rankTag\":\"hot_rank\""));

        // the rank page that a game's rank entry opens: a tool bar with the rank's name, the same list
        app.open("brivovia://web.gamehub.example/share?pageType=sub_rank_tab&rank_category_tag=hot_rank&rank_name=Hot%20Rank");
        // rank_name is URL-encoded in the link, so Hot%20Rank must come out as the title text Hot
        // Rank. The condition looks up the SubRankTab again on each check.
        GameScreens.until(() -> GameScreens.texts(app.screen(SubRankTab.class).getView()).contains("Hot Rank"));
        SubRankTab page = app.screen(SubRankTab.class);
        assertNotNull(page);
        shown = GameScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Hot Rank") && shown.contains("Star River"));
    }

    @Test
    public void aFingerOnARankRowsDownloadButtonStartsThatGamesDownload() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Both settings are made before app.start(): a connected Wi-Fi network, and 524,288 of
        // 1,048,576 blocks free on external storage.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        // The only rank row carries game id 3001 and pkgName com.example.g3001, with a downloadUrl
        // on the test server. That id and name are the pair later used to look up the download
        // record.
        app
                .answer("mtop.brivovia.cscore.game.getCategoryRankTags", "{\"list\":[{\"name\":\"Hot\",\"tag\":\"hot_rank\",\"type\":2}]}")
                .answer("mtop.brivovia.cscore.game.rank.list", "{\"list\":[{\"base\":{\"gameId\":3001,\"name\":\"Star River\"},\"pkgBase\":{\"pkgName\":\"com.example.g3001\","
                        + "\"pkgId\":3001,\"downloadUrl\":\"" + app.server.baseUrl() + "/g3001.apk\",\"bigFileSize\":1024}}],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().click(R.id.btn_home_2);
        GameScreens.until(() -> app.screen(SubRankTab.class) != null
                && GameScreens.texts(app.screen(SubRankTab.class).getView()).contains("Star River"));

        // findViewById returns the first btn_game_status in the tab's view, which here is the
        // button of the only row.
        GameScreens.tap(app.screen(SubRankTab.class).getView().findViewById(R.id.btn_game_status));
        // The DAO comes from ReflectiveInstanceCache.getOrCreate. The lookup by game id 3001 and
        // package name passes once the tap has stored a download record.
        DownloadRecordDao records = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        GameScreens.until(() -> records.getRecord(3001, "com.example.g3001") != null);
        assertNotNull("the row's button starts no download", records.getRecord(3001, "com.example.g3001"));
    }

    @Test
    public void rankHeaderShowsItsBannerGamesAndCategoryTabs() throws Exception {
        // The single Hot tag carries two adGameList games and one cateList entry, Action. The wait
        // below is on Action because the category strip is what the test clicks next.
        app
                .answer("mtop.brivovia.cscore.game.getCategoryRankTags", "{\"list\":[{\"name\":\"Hot\",\"tag\":\"hot_rank\",\"type\":2,"
                        + "\"adGameList\":[" + GameScreens.game(5001, "Banner One") + "," + GameScreens.game(5002, "Banner Two") + "],"
                        + "\"cateList\":[{\"cateTag\":\"act\",\"cateName\":\"Action\"}]}]}")
                .answer("mtop.brivovia.cscore.game.rank.list", "{\"list\":[" + GameScreens.game(3001, "Star River")
                        + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.start().click(R.id.btn_home_2);

        GameScreens.until(() -> app.screen(SubRankTab.class) != null
                && GameScreens.texts(app.screen(SubRankTab.class).getView()).contains("Action"));
        View rank = app.screen(SubRankTab.class).getView();
        List<String> shown = GameScreens.texts(rank);
        assertTrue(shown.toString(), shown.contains("Banner One") && shown.contains("Star River"));
        // the category tab asks for that category's rank
        ((ViewGroup) rank.findViewById(R.id.category_container)).getChildAt(1).performClick();
        // Success is a later server request whose body contains cateTag act, the tag of the only
        // cateList entry, clicked above as child 1 of category_container.
        GameScreens.until(() -> app.server.requests().toString().contains("\"cateTag\":\"act\""));
        assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("\"cateTag\":\"act\""));
    }

    @Test
    public void categoryTabShowsItsNextPageAsCategoryRows() throws Exception {
        // The same category.list answer stays registered and says nextPage 2, so a loaded second
        // page repeats Sword Shadow. A count above one shows that the next page was appended to
        // the first.
        app
                .answer("mtop.brivovia.cscore.game.getCategoryRankTags", "{\"list\":["
                        + "{\"name\":\"Category\",\"tag\":\"category\",\"type\":1,\"weight\":1}]}")
                .answer("mtop.brivovia.cscore.game.category.getNavigations", "{\"list\":["
                        + "{\"type\":2,\"cateId\":11,\"cateTag\":\"rpg\",\"name\":\"Role play\"}]}")
                .answer("mtop.brivovia.cscore.game.category.list", "{\"list\":[" + GameScreens.game(4001, "Sword Shadow")
                        + "],\"page\":{\"currPage\":1,\"nextPage\":2}}");
        app.start().click(R.id.btn_home_2);

        // the first page, then the next one that the list asks for once laid out, both as category rows
        GameScreens.until(() -> app.screen(CategoryTab.class) != null
                && Collections.frequency(GameScreens.texts(app.screen(CategoryTab.class).getView()), "Sword Shadow") > 1);
        List<String> shown = GameScreens.texts(app.screen(CategoryTab.class).getView());
        // Role play, from the getNavigations answer, must appear as well as the repeated Sword
        // Shadow rows.
        assertTrue(shown.toString(), Collections.frequency(shown, "Sword Shadow") > 1 && shown.contains("Role play"));
    }

    @Test
    public void rankPageShowsTheErrorStateWhenTheServerFails() throws Exception {
        // No answers are registered in this test, so the rank list request has nothing canned to
        // return, and the tab's NGStateView must settle on ERROR.
        app.start().open("brivovia://web.gamehub.example/share?pageType=rank&rank_category_tag=hot_rank&rank_name=Hot");
        GameScreens.until(() -> app.screen(SubRankTab.class) != null
                && ((NGStateView) app.screen(SubRankTab.class).getView().findViewById(R.id.state_view)).getState() == NGStateView.ContentState.ERROR);
        NGStateView state = app.screen(SubRankTab.class).getView().findViewById(R.id.state_view);
        assertEquals(NGStateView.ContentState.ERROR, state.getState());
    }
}
