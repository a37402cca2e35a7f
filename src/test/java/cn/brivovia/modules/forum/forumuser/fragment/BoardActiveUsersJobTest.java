/*
 * Walks from the board home, opened by its route with board_id 5981, through a click on its user
 * strip to the active-users page. It then checks what that page's first tab shows when the
 * masters' answer and the active users' answer are both given, or one is left out. Each test
 * builds its own SnsApp over the rule's folder and registers its answers before start. It then
 * waits with SnsApp.until for each asynchronous load before asserting. The second and third tests
 * each omit one of the two list answers, showing how one request's failure affects the tab's
 * state.
 */
package cn.brivovia.modules.forum.forumuser.fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.coordinatelayout.NestedStateView;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A board's active users from the app's start: the board home's user strip opens them, and the
 * first tab lists the board's masters and this week's active users as the stand-in API server
 * answers them, or the error state when the masters' list fails.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardActiveUsersJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void userStripOpensTheMastersAndActiveUsers() throws Exception {
        // getBoardInfo is answered in every test so the board home has a board to show before its
        // user strip is clicked; only the answers registered here are served.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("api/forum.board.getMasterByFid", "{\"list\":[{\"ucid\":9,\"name\":\"Mira\"}]}")
                .answer("api/forum.board.activeUserList", "{\"list\":[{\"ucid\":10,\"name\":\"Olek\"}]}")
                .start()
                .open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        // The board name shows up only once the board info answer has reached the home page, so
        // waiting for it means the page is loaded before the strip is clicked.
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null
                && SnsApp.texts(app.screen(BoardHomeFragment.class).getView()).contains("Star Board"));
        app.screen(BoardHomeFragment.class).getView().findViewById(R.id.ll_user_images).performClick();
        app.follow();
        SnsApp.until(() -> app.screen(SubForumActiveUserFragment.class) != null
                && SnsApp.texts(app.screen(SubForumActiveUserFragment.class).getView()).contains("Olek"));
        assertNotNull(app.screen(BoardActiveUsersFragment.class));
        List<String> shown = SnsApp.texts(app.screen(SubForumActiveUserFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("Mira") && shown.contains("Olek"));
        // Checks that the active-user request carried the route's board id, 5981, as its fid.
        assertTrue(app.sent("api/forum.board.activeUserList", "\"fid\":5981"));
    }

    @Test
    public void activeUsersShowTheErrorStateWhenTheMastersFail() throws Exception {
        // No getMasterByFid answer is registered here, so the masters' request fails while the
        // active-user list is still answered.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("api/forum.board.activeUserList", "{\"list\":[{\"ucid\":10,\"name\":\"Olek\"}]}")
                .start()
                .open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null);
        app.screen(BoardHomeFragment.class).getView().findViewById(R.id.ll_user_images).performClick();
        app.follow();
        // The wait is for ERROR itself, so a tab that stays loading or shows content never reaches
        // the assertion below.
        SnsApp.until(() -> app.screen(SubForumActiveUserFragment.class) != null
                && state(app.screen(SubForumActiveUserFragment.class)) == NGStateView.ContentState.ERROR);
        assertEquals(NGStateView.ContentState.ERROR, state(app.screen(SubForumActiveUserFragment.class)));
    }

    @Test
    public void theMastersShowWhenTheActiveUsersFail() throws Exception {
        // Here only the active-user answer is missing; unlike a failure of the masters' list, the
        // tab is expected to show the master and to settle in the content state.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("api/forum.board.getMasterByFid", "{\"list\":[{\"ucid\":9,\"name\":\"Mira\"}]}")
                .start()
                .open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null);
        app.screen(BoardHomeFragment.class).getView().findViewById(R.id.ll_user_images).performClick();
        app.follow();
        SnsApp.until(() -> app.screen(SubForumActiveUserFragment.class) != null
                && SnsApp.texts(app.screen(SubForumActiveUserFragment.class).getView()).contains("Mira"));
        assertTrue(SnsApp.texts(app.screen(SubForumActiveUserFragment.class).getView()).contains("Mira"));
        assertEquals(NGStateView.ContentState.CONTENT, state(app.screen(SubForumActiveUserFragment.class)));
    }

    /**
     * Reads the tab's state from the view with id stateview; the cast requires that view to be a
     * NestedStateView.
     */
    private static NGStateView.ContentState state(SubForumActiveUserFragment tab) {
        return ((NestedStateView) tab.getView().findViewById(R.id.stateview)).getState();
    }
}
