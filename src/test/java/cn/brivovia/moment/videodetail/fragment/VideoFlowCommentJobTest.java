/*
 * Walks a signed-in user from a board's content feed into the video page and its comment list,
 * using one video JSON for both the board's channel list and the video-by-scene list.
 * openVideoPage registers every API answer, starts the app, signs in when the account service has
 * no user, opens the board route, clicks the first card in the feed and returns the
 * VideoCommentListFragment once it shows the video's title. Each test then works on that page and
 * checks likes, comments and the reply bar through view text, view sizes and the method names and
 * ids the server recorded.
 */
package cn.brivovia.moment.videodetail.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomePostFlowTabFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The video flow from a moment feed: a board's content list holds a video; tapping its card opens
 * the video page (route video_feed_flow), whose comment button scrolls to the comment list showing
 * the comments the API server answers, and a comment typed in its comment bar is sent.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the account SDK keeps its first Application for the process
@Config(instrumentedPackages = "videoflowcommentjob")
public class VideoFlowCommentJobTest {
    /**
     * One video with contentId v1, likeCount 3 and commentCount 1; the like test reads the 3 and
     * expects 4 after a tap.
     */
    private static final String VIDEO = "{\"contentId\":\"v1\",\"type\":1,\"title\":\"Boss Rush Clip\",\"likeCount\":3,\"commentCount\":1,"
            + "\"user\":{\"ucid\":9,\"nickName\":\"Mira\"},\"board\":{\"boardId\":5981,\"boardName\":\"Star Board\"},"
            + "\"video\":{\"cover\":\"\",\"duration\":12,\"videoResourceList\":[{\"resolution\":\"normal\",\"videoUrl\":\"http://127.0.0.1:9/v1.mp4\",\"width\":1280,\"height\":720}]}}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void videoInFeedOpensTheFlowWithCommentsAndACommentIsSent() throws Exception {
        VideoCommentListFragment comments = openVideoPage();
        // the comment button scrolls the video's author block away to the comments' header
        RecyclerView list = comments.getView().findViewById(R.id.recycler_view);
        // The comment button is found on app.top, not inside the comment fragment's own view.
        app.top.findViewById(R.id.ll_vid_comment).performClick();
        SnsApp.until(() -> !SnsApp.texts(comments.getView()).contains("Boss Rush Clip"));
        assertTrue(SnsApp.texts(comments.getView()).toString(), SnsApp.texts(comments.getView()).contains("评论")
                && !SnsApp.texts(comments.getView()).contains("Boss Rush Clip"));
        // the comment, above the list's footer: scrolled to as a user would
        SnsApp.until(() -> {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getAdapter().getItemCount() - 2, 0);
            // Returns true once the comment's text shows. The scroll above targets item count
            // minus 2, the row just before the last one, which is the list's footer, and it runs
            // again on every poll, so it is redone after rows load or bind.
            return SnsApp.texts(comments.getView()).contains("What a dodge");
        });
        List<String> shown = SnsApp.texts(comments.getView());
        assertTrue(shown.toString(), shown.contains("What a dodge") && shown.contains("Olek"));
        // The video page asked listVideoBySceneV3 for the clicked video v1.
        assertTrue(app.sent("mtop.brivovia.cscore.content.listVideoBySceneV3", "v1"));

        // the comment bar opens the input window once the publish check allows it
        comments.getView().findViewById(R.id.sv_edit_pic).performClick();
        // Waits on the field itself, looked up in the fragment's view on each poll, so a null
        // result means the input window is not open yet.
        SnsApp.until(() -> comments.getView().findViewById(R.id.et_content) != null);
        assertTrue(app.sent("mtop.brivovia.cscore.content.checkPublish", "v1"));
        ((EditText) comments.getView().findViewById(R.id.et_content)).setText("Clean run");
        comments.getView().findViewById(R.id.btn_send).performClick();
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.comment.content.publishComment", "Clean run"));
        // Besides the typed text, the publish request must carry the video's content id.
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.comment.content.publishComment", "v1"));
    }

    @Test
    public void aLikeOnTheVideoPageAddsOne() throws Exception {
        VideoCommentListFragment page = openVideoPage();
        TextView count = page.getView().findViewById(R.id.tv_vid_like_count);
        // Before the tap the count is the served likeCount of 3.
        assertEquals("3", count.getText().toString());
        page.getView().findViewById(R.id.ll_vid_like).performClick();
        // Waits on both the request and a changed count, so the assertions below read the count
        // after the like's update, not before it.
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.content.like", "v1") && !"3".equals(count.getText().toString()));
        assertEquals("4", count.getText().toString());
        // A second like count, tv_up_count, must show the same new value.
        assertEquals("4", ((TextView) page.getView().findViewById(R.id.tv_up_count)).getText().toString());
    }

    @Test
    public void theFirstPagesLikeGuideShrinksTheReplyBarBack() throws Exception {
        // first install: the reply bar grows to 140dp for its like animation, whose end gives the list its height back
        View bar = openVideoPage().getView().findViewById(R.id.comment_publish_window_snapshot);
        // The bar's normal height is 48dp in pixels; at density 2.0 that is Math.round(96.0) = 96,
        // and the wait ends when the layout params come back to that value.
        int normal = Math.round(48 * bar.getResources().getDisplayMetrics().density);
        SnsApp.until(() -> bar.getLayoutParams().height == normal);
        assertEquals(normal, bar.getLayoutParams().height);
    }

    private VideoCommentListFragment openVideoPage() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("mtop.brivovia.cscore.board.listContentChannel", "{\"list\":[{\"channelId\":\"1\",\"channelType\":1,\"channelName\":\"All\"}]}")
                .answer("mtop.brivovia.cscore.board.listContentByChannel", "{\"list\":[" + VIDEO + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.content.listVideoBySceneV3", "{\"list\":[" + VIDEO + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "{\"list\":[{\"commentId\":\"m1\",\"user\":{\"ucid\":10,\"nickName\":\"Olek\"},"
                        + "\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"What a dodge\"}}]}],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-1001\",\"timeout\":3600,\"clusterCode\":\"c1\"}")
                .answer("mtop.brivovia.cscore.content.checkPublish", "{\"allowPublishComment\":true,\"allowReply\":1,\"allowNewThread\":1}")
                .answer("mtop.brivovia.cscore.content.like", "{\"result\":true}")
                .start();
        // Signs in as ucid 1001 only when the account service reports no user, after pointing
        // SystemInfo.appContext at the Robolectric Application.
        if (!AccountFacade.getService().isLoggedIn()) {
            SystemInfo.appContext = RuntimeEnvironment.getApplication();
            SignedInTest.signIn(1001);
        }
        app.open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        SnsApp.until(() -> app.screen(BoardHomePostFlowTabFragment.class) != null
                && SnsApp.texts(app.screen(BoardHomePostFlowTabFragment.class).getView()).contains("Boss Rush Clip"));
        RecyclerView feed = app.screen(BoardHomePostFlowTabFragment.class).getView().findViewById(R.id.recycler_view);
        View card = null;
        // Scans the feed's attached rows and stops at the first one holding
        // forum_native_theme_main; if no row has it, card stays null and the assertion fails.
        for (int i = 0; i < feed.getChildCount() && card == null; i++) {
            card = feed.getChildAt(i).findViewById(R.id.forum_native_theme_main);
        }
        assertNotNull(card);
        card.performClick();
        // The returned fragment is not kept; the page is fetched again with app.screen below once
        // it shows the title.
        app.shown(VideoCommentListFragment.class);

        SnsApp.until(() -> app.screen(VideoCommentListFragment.class) != null
                && SnsApp.texts(app.screen(VideoCommentListFragment.class).getView()).contains("Boss Rush Clip"));
        VideoCommentListFragment comments = app.screen(VideoCommentListFragment.class);
        assertNotNull(comments);
        return comments;
    }
}
