/*
 * Opens game 1001's detail page with a zone list answer holding a head and one comment tab, then
 * checks that tab's fragment. The tests cover a listed comment, a comment dropped after a
 * game_comment_deleted notice, the game's review above the comments, and the error state when
 * getGzoneCommentDTO gets no answer. answerTheGamePage and the comment answer must come before
 * openTheCommentTab, because that call starts the app and opens the page. Each test sets its own
 * instrumentedPackages value.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.fragment;

import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.fragment.GameDetailFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.TypedItem;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Game detail's comment list: the game page (route game_detail) takes its tabs from the zone's
 * list, and its comment tab lists the comments the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailCommentListTest {
    @Rule
    public final GameScreens app = new GameScreens();

    /** The game page's zone list: the head and one tab, the comment tab (its stat is empty). */
    private void answerTheGamePage() throws Exception {
        // replaceFirst swaps the game JSON's opening brace for one followed by an empty detail
        // object. For example, {"a":1} becomes {"detail":{},"a":1}.
        app.answer("mtop.brivovia.cscore.gzone.listGzoneItemV2", "{\"list\":["
                + "{\"type\":1,\"data\":{\"gameHeadInfo\":{\"gameInfo\":" + GameScreens.game(1001, "Main Game").replaceFirst("^\\{", "{\"detail\":{},") + "}}},"
                + "{\"type\":2,\"data\":{\"tabInfos\":[{\"name\":\"Comments\",\"stat\":\"\",\"type\":1}]}}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
    }

    private GameCommentListFragment openTheCommentTab() {
        // start and open both run here, so every answer must be set before this call.
        app.start().open("brivovia://web.gamehub.example/share?pageType=game_detail&gameId=1001");
        assertNotNull(app.screen(GameDetailFragment.class));
        // The comment tab's fragment is waited for, while the detail fragment is checked right
        // after open.
        GameScreens.until(() -> app.screen(GameCommentListFragment.class) != null);
        GameCommentListFragment comments = app.screen(GameCommentListFragment.class);
        assertNotNull(comments);
        return comments;
    }

    @Test
    @Config(instrumentedPackages = "gamedetailcommentlisttest.list")
    public void theCommentTabListsTheGamesComments() throws Exception {
        answerTheGamePage();
        // One comment, c1 by user 7 with score 8.
        app.answer("mtop.brivovia.cscore.gzone.getGzoneCommentDTO", "{\"list\":["
                + "{\"commentId\":\"c1\",\"gameId\":1001,\"score\":8,\"content\":\"Great fun with friends\","
                + "\"user\":{\"ucid\":7,\"nickName\":\"Player One\"}}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
        GameCommentListFragment comments = openTheCommentTab();

        RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.recycler_view);
        // the answer's rows (the adapter's own footers, its state and paging rows, are there from the start)
        GameScreens.until(() -> ((HeaderFooterAdapter) list.getAdapter()).getDataCount() > 0);
        // the comments come below the score and sort rows: scrolled into view
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // After the scroll to the last position, the comment text is searched as an exact entry.
        GameScreens.until(() -> GameScreens.texts(list).contains("Great fun with friends"));
        assertTrue(GameScreens.texts(list).toString(), GameScreens.texts(list).contains("Great fun with friends"));
    }

    @Test
    @Config(instrumentedPackages = "gamedetailcommentlisttest.deleted")
    public void aDeletedCommentLeavesTheCommentTab() throws Exception {
        answerTheGamePage();
        // Two comments, c1 and c2, with scores 8 and 6.
        app.answer("mtop.brivovia.cscore.gzone.getGzoneCommentDTO", "{\"list\":["
                + "{\"commentId\":\"c1\",\"gameId\":1001,\"score\":8,\"content\":\"Great fun with friends\","
                + "\"user\":{\"ucid\":7,\"nickName\":\"Player One\"}},"
                + "{\"commentId\":\"c2\",\"gameId\":1001,\"score\":6,\"content\":\"Too many ads\","
                + "\"user\":{\"ucid\":8,\"nickName\":\"Player Two\"}}],"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
        GameCommentListFragment comments = openTheCommentTab();

        RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.recycler_view);
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) list.getAdapter();
        GameScreens.until(() -> adapter.getDataCount() > 0);
        // commentIds keeps only GameComment rows, so rows of other types, such as the score and
        // sort rows, are not counted.
        assertEquals(2, commentIds(adapter).size());
        // the last comment is deleted (the notice its deletion sends): the tab drops its row
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("game_comment_deleted",
                new BundleBuilder().put("gameId", 1001).put("comment_id", "c2").create()));
        GameScreens.idle(200);
        // The data list is read again after the idle, and only c1 may remain.
        assertEquals(java.util.Collections.singletonList("c1"), commentIds(adapter));
    }

    /**
     * Collects, in list order, the commentId of each row whose entry is a GameComment. Every row
     * is cast to TypedItem, so a data row of another class throws ClassCastException.
     */
    private static java.util.List<String> commentIds(HeaderFooterAdapter adapter) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Object row : adapter.getDataList()) {
            if (((TypedItem) row).getEntry() instanceof GameComment) {
                ids.add(((GameComment) ((TypedItem) row).getEntry()).commentId);
            }
        }
        return ids;
    }

    @Test
    @Config(instrumentedPackages = "gamedetailcommentlisttest.review")
    public void theCommentTabShowsTheGamesReviewAboveTheComments() throws Exception {
        answerTheGamePage();
        // The comment list is empty, but the answer holds an evaluating block with score "8.6" as
        // a string, a level, a title and content.
        app.answer("mtop.brivovia.cscore.gzone.getGzoneCommentDTO", "{\"list\":[],\"evaluating\":{\"score\":\"8.6\","
                + "\"scoreLevel\":\"Great\",\"title\":\"Worth a try\",\"content\":\"A calm puzzle game\"},"
                + "\"page\":{\"currPage\":1,\"nextPage\":1,\"totalPage\":1,\"size\":10}}");
        GameCommentListFragment comments = openTheCommentTab();

        RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.recycler_view);
        GameScreens.until(() -> GameScreens.texts(list).contains("Worth a try"));
        // The score, title and content must all show even though no comment rows exist.
        assertTrue(GameScreens.texts(list).toString(), GameScreens.texts(list).containsAll(java.util.Arrays.asList("8.6", "Worth a try", "A calm puzzle game")));
    }

    @Test
    @Config(instrumentedPackages = "gamedetailcommentlisttest.error")
    public void aCommentListWithNoAnswerShowsTheErrorState() throws Exception {
        answerTheGamePage();
        // No getGzoneCommentDTO answer is set, so the comment request gets none.
        GameCommentListFragment comments = openTheCommentTab();

        NGStateView state = (NGStateView) comments.getView().findViewById(R.id.state_view);
        // The state view comes from the comment fragment's own view, not from the game page.
        GameScreens.until(() -> state.getState() == NGStateView.ContentState.ERROR);
        assertEquals(NGStateView.ContentState.ERROR, state.getState());
    }
}
