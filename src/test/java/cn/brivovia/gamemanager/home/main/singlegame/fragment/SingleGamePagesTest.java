/*
 * Opens the single-game channel through a share link whose page type the dynamic config maps to
 * SingleGameFragment. The config also supplies the channel's two tabs. Each test first stubs the
 * single section answer, or leaves it out, then calls open and checks what the recommended tab
 * shows. The tests cover game blocks, a category block and a publisher block, what a block's
 * "more" entry does, and the error state when no answer is stubbed. Lists bind only the rows in
 * view, so tests scroll the block list before reading a block's texts.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The single-game channel, opened from a page type of the server's config: its tabs come from the
 * config, the recommended tab shows the server's blocks, a block's "more" opens the game list or
 * switches to the tab it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "singlegamepagestest")
public class SingleGamePagesTest {
    // no latest tab ("zx"): its head parses an empty colour literal, so building it throws
    private static final String TABS = "[{\"tag\":\"tj\",\"name\":\"Recommended\"},"
            + "{\"tag\":\"hd\",\"name\":\"Events\",\"url\":\"https://web.gamehub.example/single.html\"}]";

    /**
     * The channel's section answers, start-up and page opening all go through this rule.
     */
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void recommendedBlocksShowAndTheirMoreOpensTheGameList() throws Exception {
        // Three blocks: two type 5 game blocks with display modes 1 and 2, then a type 15
        // categories block.
        app.answer("api/layout.game.getSingleSection", "{\"list\":[{\"type\":5,\"title\":\"Hot Singles\",\"stat\":\"rmdj\","
                + "\"data\":{\"sourceType\":3,\"urlParam\":\"100\",\"displayMode\":1,\"operateMode\":1,\"list\":["
                + GameScreens.game(7001, "Lone Knight") + "]}},{\"type\":5,\"title\":\"New Singles\",\"stat\":\"xzdj\","
                + "\"data\":{\"sourceType\":2,\"urlParam\":\"1\",\"displayMode\":2,\"operateMode\":2,\"list\":["
                + GameScreens.game(7003, "Quiet Isle") + "]}},{\"type\":15,\"title\":\"Categories\",\"stat\":\"djfl\","
                + "\"data\":{\"operateMode\":1,\"list\":[{\"name\":\"Puzzle\",\"statFlag\":\"yz\"}]}}]}");
        app.answer("api/game.basic.getGameListByType", "{\"list\":[" + GameScreens.game(7002, "Solo Voyage") + "]}");
        SingleGameFragment channel = open();
        // One page per entry in TABS: Recommended and Events.
        assertEquals(2, channel.pagerAdapter.getCount());
        GameScreens.until(() -> GameScreens.texts(channel.getView()).contains("Lone Knight"));
        List<String> shown = GameScreens.texts(channel.getView());
        assertTrue(shown.toString(), shown.contains("Hot Singles") && shown.contains("Lone Knight"));
        // the 4-cell block and the categories, as the user scrolls down to them
        RecyclerView blocks = (RecyclerView) channel.layouts.get(0).findViewById(R.id.recyclerview);
        // Scrolling to positions 1 and 2 binds the second game block and the categories block
        // before their texts are read.
        List<String> cells = shownAt(blocks, 1);
        assertTrue(cells.toString(), cells.contains("Quiet Isle"));
        List<String> categories = shownAt(blocks, 2);
        assertTrue(categories.toString(), categories.contains("Puzzle"));
        // Brings the first block back into view before its "more" entry is clicked.
        shownAt(blocks, 0);

        app.click(R.id.titleMoreView);
        GameListFragment list = app.shown(GameListFragment.class);
        assertNotNull(list);
        GameScreens.until(() -> GameScreens.texts(list.getView()).contains("Solo Voyage"));
        assertTrue(GameScreens.texts(list.getView()).toString(), GameScreens.texts(list.getView()).contains("Solo Voyage"));
    }

    @Test
    public void aBlocksMoreThatNamesATabSwitchesToThatTab() throws Exception {
        // The block's urlParam hd matches the tag of the second tab in TABS, so its "more" entry
        // is expected to select pager index 1.
        app.answer("api/layout.game.getSingleSection", "{\"list\":[{\"type\":5,\"title\":\"Just Out\",\"stat\":\"zxsj\","
                + "\"data\":{\"sourceType\":3,\"urlParam\":\"hd\",\"displayMode\":1,\"operateMode\":3,\"list\":["
                + GameScreens.game(7201, "Tab Hopper") + "]}}]}");
        SingleGameFragment channel = open();
        GameScreens.until(() -> GameScreens.texts(channel.getView()).contains("Tab Hopper"));
        app.click(R.id.titleMoreView);
        assertEquals(1, channel.viewPager.getCurrentItem());
    }

    @Test
    public void anAdBlockWithAnEntryThatIsNoGameStillShowsItsGames() throws Exception {
        // The list starts with 0, an entry that is not a game object, before the real game.
        app.answer("api/layout.game.getSingleSection", "{\"list\":[{\"type\":5,\"title\":\"Sponsored\",\"stat\":\"ggdj\","
                + "\"data\":{\"sourceType\":1,\"statId\":\"9\",\"displayMode\":1,\"operateMode\":1,\"list\":[0,"
                + GameScreens.game(7401, "Ad Runner") + "]}}]}");
        SingleGameFragment channel = open();
        GameScreens.until(() -> GameScreens.texts(channel.getView()).contains("Ad Runner"));
        assertTrue(GameScreens.texts(channel.getView()).toString(), GameScreens.texts(channel.getView()).contains("Ad Runner"));
    }

    @Test
    public void aBigPublisherBlockShowsItsPublisherTiles() throws Exception {
        // A type 16 block whose single entry is a publisher tile with a name, an empty icon URL
        // and a urlParam.
        app.answer("api/layout.game.getSingleSection", "{\"list\":[{\"type\":16,\"title\":\"Big Publishers\",\"stat\":\"dxcs\","
                + "\"data\":{\"list\":[{\"name\":\"Star Forge\",\"iconUrl\":\"\",\"urlParam\":\"1\"}]}}]}");
        SingleGameFragment channel = open();
        GameScreens.until(() -> GameScreens.texts(channel.getView()).contains("Star Forge"));
        assertTrue(GameScreens.texts(channel.getView()).toString(), GameScreens.texts(channel.getView()).contains("Star Forge"));
    }

    @Test
    public void recommendedTabWithoutAnAnswerShowsTheErrorState() throws Exception {
        // No section answer is registered, so the recommended tab's request gets no answer.
        SingleGameFragment channel = open();
        NGStateView state = (NGStateView) channel.layouts.get(0).findViewById(R.id.ng_state_view);
        GameScreens.until(() -> state.getState() == NGStateView.ViewState.ERROR);
        assertEquals(NGStateView.ViewState.ERROR, state.getState());
    }

    /**
     * Scrolls the list, idles 200 so the list can bind the new rows, then returns the texts the
     * list shows.
     */
    private static List<String> shownAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        GameScreens.idle(200);
        return GameScreens.texts(list);
    }

    /**
     * The app is started before the config is set, and the link is opened only after both entries
     * are in place. The key pt_single_game goes with the link's pageType=single_game.
     */
    private SingleGameFragment open() throws Exception {
        app.start();
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("pt_single_game", SingleGameFragment.class.getName());
        settings.put(LoadTabsTask.CONFIG_KEY, TABS);
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        app.open("gamehub://web.gamehub.example/share?pageType=single_game");
        SingleGameFragment channel = app.screen(SingleGameFragment.class);
        assertNotNull(channel);
        // The channel sets up pagerAdapter after the tabs load, so callers may use the pager once
        // this wait is over.
        GameScreens.until(() -> channel.pagerAdapter != null);
        return channel;
    }
}
