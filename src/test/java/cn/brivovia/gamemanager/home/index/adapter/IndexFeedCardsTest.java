/*
 * Checks how the home feed turns the server's section JSON into cards. Each test writes panel
 * JSON, runs it through HomeSectionRequest's parser in panels, and shows the result in a
 * RecyclerView backed by IndexPanelAdapter through show. It then checks the cards by their view
 * holder types and by the texts they display. The rank test also starts the app through
 * GameScreens, puts a route into the dynamic config by reflection, and follows the started
 * activity to the rank page. After every change the list is measured and laid out by hand with
 * layout, so it binds its child views.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.request.HomeSectionRequest;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexGameAdViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexGameRankViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexVideoViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.SubRankTab;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import elritia.wk.R;

import com.norrirel.adapter.RecyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The index feed's cards: the server's section answer parsed as the home section request parses
 * it, shown through the feed's adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "indexfeedcardstest")
public class IndexFeedCardsTest {
    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards. Only the rank
     * test uses it, as the root for its GameScreens app.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gameAdAndVideoPanelsShowAsTheirCards() throws Exception {
        // Two panels in one answer: a type 10 panel with one game and a type 18 panel with a video
        // URL and one game. The first assertion expects exactly these two cards, in this order.
        RecyclerView list = show("{\"type\":10,\"stat\":\"ad1\",\"index\":1,"
                + "\"data\":{\"admId\":7,\"adpId\":8,\"name\":\"Sky Castle opens today\",\"imgUrl\":\"\",\"isVideo\":false,"
                + "\"games\":[" + GameScreens.game(4001, "Sky Castle") + "]}},"
                + "{\"type\":18,\"stat\":\"video1\",\"index\":2,\"data\":{\"imgUrl\":\"\",\"videoUrl\":\"http://127.0.0.1:9/v.mp4\","
                + "\"list\":[" + GameScreens.game(4002, "River Song") + "]}}");

        // A failed assertion reports the child count, which tells an extra or missing card apart
        // from a wrong view holder type.
        assertTrue(list.getChildCount() + " cards", list.getChildCount() == 2
                && list.getChildViewHolder(list.getChildAt(0)) instanceof IndexGameAdViewHolder
                && list.getChildViewHolder(list.getChildAt(1)) instanceof IndexVideoViewHolder);
        List<String> shown = GameScreens.texts(list);
        // The ad card is expected to show the game name "Sky Castle" shortened to "Sky C...", next
        // to the panel's own name. The video card is expected to show its game's name in full.
        assertTrue(shown.toString(), shown.contains("Sky C...") && shown.contains("Sky Castle opens today") && shown.contains("River Song"));
    }

    @Test
    public void rankPanelShowsItsRanksAndItsMoreEntryOpensTheRankPage() throws Exception {
        // start returns the same GameScreens, so app can be stopped in the finally block even if
        // an assertion fails.
        GameScreens app = new GameScreens(folder.getRoot()).start();
        try {
            // the server's dynamic config routes the panel's share link to the rank page
            Field config = DynamicConfigCenter.class.getDeclaredField("config");
            // The field is not public, so it is made accessible before it is read from the
            // DynamicConfig instance.
            config.setAccessible(true);
            HashMap<String, String> routes = new HashMap<>();
            // The key pt_rank goes with the link's pageType=rank. The value names the page class,
            // then its argument keys, each marked s or i.
            routes.put("pt_rank", SubRankTab.class.getName() + "[rank_category_tag:s,rank_name:s,subTabIndex:i]");
            ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(routes);
            // The panel's url carries the category tag rxb and the name Hot. The route turns these
            // into the rank page's arguments.
            RecyclerView list = show("{\"type\":9,\"stat\":\"rank\",\"index\":1,"
                    + "\"url\":\"gamehub://web.gamehub.example/share?pageType=rank&rank_category_tag=rxb&rank_name=Hot\",\"data\":{\"list\":["
                    + "{\"rankTag\":\"rxb\",\"title\":\"Hot\",\"games\":[" + GameScreens.game(5001, "Moon Gate") + "]},"
                    + "{\"rankTag\":\"xyqdb\",\"title\":\"New\",\"games\":[" + GameScreens.game(5002, "Sun Well") + "]}]}}");
            // With a single panel, the first child is the rank card.
            View card = list.getChildAt(0);
            assertTrue(list.getChildViewHolder(card) instanceof IndexGameRankViewHolder);
            List<String> shown = GameScreens.texts(card);
            assertTrue(shown.toString(), shown.contains("Hot") && shown.contains("New") && shown.contains("Moon Gate"));

            // the second rank's tab shows its games; the "more" entry opens the rank page of the panel's link
            card.findViewById(R.id.rb_rank_tab_two).performClick();
            // The tab click changes the card's contents, so the list is laid out again before its
            // texts are read.
            layout(list);
            assertTrue(GameScreens.texts(card).toString(), GameScreens.texts(card).contains("Sun Well"));
            RecyclerView games = card.findViewById(R.id.rv_rank_games);
            // The last child of the card's games list is clicked; the comment above calls it the
            // "more" entry.
            games.getChildAt(games.getChildCount() - 1).performClick();
            Intent next = null;
            // Polls for up to 100 rounds of idle(100), stopping at the first started activity. If
            // none starts, next stays null and the next statement fails.
            for (int i = 0; i < 100 && next == null; i++) {
                GameScreens.idle(100);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Robolectric does not launch started activities by itself, so the intent's class is
            // built and set up by hand with that intent.
            FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            SubRankTab rankPage = null;
            for (int i = 0; i < 100 && rankPage == null; i++) {
                GameScreens.idle(100);
                for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                    // Keeps the last SubRankTab seen; other fragments leave the result unchanged.
                    rankPage = fragment instanceof SubRankTab ? (SubRankTab) fragment : rankPage;
                }
            }
            assertEquals("rxb", rankPage.getBundleArguments().getString("rank_category_tag"));
            // The page is expected to receive category tag rxb and subTabIndex 1, the two
            // arguments this test checks.
            assertEquals(1, rankPage.getBundleArguments().getInt("subTabIndex"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void anEntrancePanelRefreshedWithOneEntranceDropsTheOldOnes() throws Exception {
        // Three entrances first, so the last one, Events, is on screen before the refresh.
        RecyclerView list = show(entrances("Gifts", "Coupons", "Events"));
        assertTrue(GameScreens.texts(list).toString(), GameScreens.texts(list).contains("Events"));

        // the refreshed feed's answer has one entrance: the card on screen takes it
        ((RecyclerAdapter<AbsPanelData>) list.getAdapter()).setDataList(panels(entrances("Gifts")));
        list.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged only marks the list as changed; this layout pass rebinds the card,
        // so its texts reflect the new data.
        layout(list);
        assertFalse(GameScreens.texts(list).toString(), GameScreens.texts(list).contains("Events"));
    }

    private static String entrances(String... titles) {
        StringBuilder list = new StringBuilder();
        for (String title : titles) {
            // A comma goes before every entry except the first. entrances("Gifts", "Coupons")
            // gives two objects joined by one comma, each with empty url and iconUrl.
            list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"").append(title).append("\",\"url\":\"\",\"iconUrl\":\"\"}");
        }
        // Wraps the entries in a single type 3 panel at index 1.
        return "{\"type\":3,\"stat\":\"entrance\",\"index\":1,\"data\":{\"list\":[" + list + "]}}";
    }

    /** The panels of a section answer in the feed's list, as the feed shows them. */
    private static RecyclerView show(String panelsJson) throws Exception {
        // Parsing comes first, so a parse error fails the test before any view exists.
        List<AbsPanelData> panels = panels(panelsJson);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The generic RecyclerAdapter holds the parsed panels; IndexPanelAdapter chooses and binds
        // a card for each one.
        list.setAdapter(new RecyclerAdapter<>(activity, panels, new IndexPanelAdapter()));
        activity.setContentView(list);
        // Runs the work that activity setup posted to the main looper before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        return list;
    }

    /** The section answer with those panels, parsed as the home section request parses it. */
    private static List<AbsPanelData> panels(String panelsJson) throws Exception {
        // The panels go into an answer with a state code and a page block whose nextPage is -1.
        String answer = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"},\"data\":{\"list\":[" + panelsJson + "]},"
                + "\"page\":{\"currPage\":1,\"nextPage\":-1,\"total\":1,\"size\":6}}";
        // parseResponse returns a Bundle, and the parsed panels are read from its index_page_data
        // list.
        return new HomeSectionRequest(1, 6, false, null).parseResponse(new Request(), answer)
                .getParcelableArrayList("index_page_data");
    }

    /**
     * An exact 720 by 4000 pixel size is tall enough for every card in these tests to be laid out
     * and bound at once.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }
}
