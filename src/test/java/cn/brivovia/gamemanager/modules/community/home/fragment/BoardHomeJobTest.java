/*
 * Drives the community tab and a board's home page through SnsApp, with each API method given a
 * canned JSON answer before start. One test checks the board's name and its channel's thread rows,
 * and that the content request carried the board id. One gives the board four activities and
 * checks that the top panel's recycler shows them at full row height. One sets no answers and
 * expects the state view's error state.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The community tab from the app's start, and a board's home (route none_game_forum) with its thread
 * list as the stand-in API server answers the board, its channels and the channel's contents.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardHomeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        // Each test builds its own app with its own answers, so stopping it here covers all three
        // tests.
        app.stop();
    }

    @Test
    public void boardHomeShowsTheThreadsOfItsChannel() throws Exception {
        // Board info gives id 5981, the channel list gives one channel, and listContentByChannel
        // answers two threads with nextPage set to -1.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\",\"followCount\":12}")
                .answer("mtop.brivovia.cscore.board.listContentChannel", "{\"list\":[{\"channelId\":\"1\",\"channelType\":1,\"channelName\":\"All\"}]}")
                .answer("mtop.brivovia.cscore.board.listContentByChannel", "{\"list\":["
                        + "{\"contentId\":\"c1\",\"type\":2,\"title\":\"Dragon Raid Guide\",\"post\":{\"style\":1,\"summary\":\"Potions\"},\"user\":{\"ucid\":9,\"nickName\":\"Mira\"}},"
                        + "{\"contentId\":\"c2\",\"type\":2,\"title\":\"Patch Notes Talk\",\"post\":{\"style\":1,\"summary\":\"Changes\"},\"user\":{\"ucid\":10,\"nickName\":\"Olek\"}}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        // The switch to the community tab is checked by the text 社区 appearing in the top
        // activity's window.
        app.click(R.id.btn_home_3);
        assertTrue(SnsApp.texts(app.top.getWindow().getDecorView()).contains("社区"));

        app.open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        // The fragment's null check comes first, so && skips getView while the fragment is not yet
        // shown. Waiting for the second thread's nickname puts both rows in place before the
        // assertions.
        SnsApp.until(() -> app.screen(BoardHomePostFlowTabFragment.class) != null
                && SnsApp.texts(app.screen(BoardHomePostFlowTabFragment.class).getView()).contains("Olek"));
        BoardHomeFragment board = app.screen(BoardHomeFragment.class);
        assertNotNull(board);
        List<String> shown = SnsApp.texts(board.getView());
        assertTrue(shown.toString(), shown.contains("Star Board") && shown.contains("Mira") && shown.contains("Potions"));
        // The body is matched against "boardId":"5981" as a quoted string, though the link gives
        // the id as a query parameter and board info answers it as a number.
        assertTrue(app.sent("mtop.brivovia.cscore.board.listContentByChannel", "\"boardId\":\"5981\""));
    }

    @Test
    public void boardHomeWithFourActivitiesAndNoTopPostsShowsThemInItsTopPanel() throws Exception {
        // Four activities and no top posts, so the first three titles are expected in the head
        // view's recycler.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\",\"activityList\":["
                        + "{\"title\":\"Event 1\"},{\"title\":\"Event 2\"},{\"title\":\"Event 3\"},{\"title\":\"Event 4\"}]}")
                .start();
        app.open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null
                && SnsApp.texts(app.screen(BoardHomeFragment.class).getView()).contains("Event 1"));
        // After Event 1 shows, a further SnsApp.idle(300) runs before the panel's height is read.
        SnsApp.idle(300);
        View topPosts = app.screen(BoardHomeFragment.class).getView().findViewById(R.id.head_view).findViewById(R.id.recycler_view);
        List<String> shown = SnsApp.texts(topPosts);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Event 1", "Event 2", "Event 3")));
        // With the dimension at, say, 40 px, the panel must be at least 120 px tall, which is room
        // for three full top-post rows.
        assertTrue(topPosts.getHeight() >= 3 * topPosts.getResources().getDimensionPixelOffset(R.dimen.board_home_top_post_height));
    }

    @Test
    public void boardHomeShowsTheErrorStateWhenTheBoardFails() throws Exception {
        // No answers are set, so getBoardInfo gets none and the page is expected to fall to its
        // error state.
        app = new SnsApp(folder.getRoot()).start()
                .open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        // The cast reads the state_view's content state. The fragment's null check again guards
        // the getView chain.
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null
                && ((NGStateView) app.screen(BoardHomeFragment.class).getView().findViewById(R.id.state_view)).getState() == NGStateView.ContentState.ERROR);
        NGStateView state = app.screen(BoardHomeFragment.class).getView().findViewById(R.id.state_view);
        assertEquals(NGStateView.ContentState.ERROR, state.getState());
    }
}
