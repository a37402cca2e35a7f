/*
 * Opens the older video flow route against answers for the scene's video list and the comment
 * list. The first test then checks the video page, its play button, where the title bar sits, the
 * comment sheet and what shows around it. A second test serves three videos and sends
 * notify_video_delete for the shown one, and a third serves nothing and expects the flow's error
 * state. shownVideo finds the page on screen by walking the flow's child fragments.
 */
package cn.brivovia.moment.videoflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.moment.videoflow.fragment.VideoDetailFragment;
import cn.brivovia.moment.videoflow.fragment.VideoFlowFragment;
import cn.brivovia.moment.videoflow.fragment.VideoFlowIndexFragment;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older video flow (route video_feed_flow_ex): the frame opens the flow, which asks the API
 * server for the scene's videos and shows the first one as a page with its author; its comment button
 * opens the video's comments over the flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "videoflowframejob")
public class VideoFlowFrameJobTest {
    /**
     * A portrait video, 720 by 1280, with contentId v7; the delete test makes v8 and v9 from it by
     * text replacement.
     */
    private static final String VIDEO = "{\"contentId\":\"v7\",\"type\":1,\"title\":\"Speedrun Finale: every boss, every skip\",\"likeCount\":4,\"commentCount\":2,"
            + "\"user\":{\"ucid\":9,\"nickName\":\"Mira\"},\"board\":{\"boardId\":5981,\"boardName\":\"Star Board\"},"
            + "\"video\":{\"cover\":\"\",\"duration\":12,\"videoResourceList\":[{\"resolution\":\"normal\",\"videoUrl\":\"http://127.0.0.1:9/v7.mp4\",\"width\":720,\"height\":1280}]}}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Native graphics lets the window be drawn into a real Bitmap, whose pixels the end of the
     * test reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flowRouteShowsTheServedVideosAndTheirComments() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.content.listVideoByScene",
                        "{\"list\":[" + VIDEO + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "{\"list\":[{\"commentId\":\"m1\","
                        + "\"user\":{\"ucid\":10,\"nickName\":\"Olek\"},\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"Clean skip\"}}]}],"
                        + "\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.open("brivovia://web.gamehub.example/share?pageType=video_feed_flow_ex&content_id=v7&source=topic");
        SnsApp.until(() -> app.screen(VideoDetailFragment.class) != null
                && app.screen(VideoDetailFragment.class).getView() != null
                && SnsApp.texts(app.screen(VideoDetailFragment.class).getView()).contains("Mira"));
        VideoDetailFragment page = app.screen(VideoDetailFragment.class);
        assertNotNull(page);
        List<String> shown = SnsApp.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Mira"));
        // The scene's list request carried the opened content id v7.
        assertTrue(app.sent("mtop.brivovia.cscore.content.listVideoByScene", "v7"));
        // off Wi-Fi the page asks first, and 取消 leaves 播放 to start it by hand; in this 320x470 window the title
        // lies across 播放's centre, and a finger there starts the video
        SnsApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        SnsApp.tap(page.getView().findViewById(R.id.frame_play_btn));
        // The first child of fl_video_player is cast to MediaPlayerCore, and a state of 0 after
        // the tap counts as not started.
        assertNotEquals("the video does not start", 0, ((MediaPlayerCore) ((ViewGroup) page.getView()
                .findViewById(R.id.fl_video_player)).getChildAt(0)).getCurrState());
        // the see-through title bar with its white back arrow lies over the flow, not above it
        int[] bar = new int[2], flow = new int[2];
        app.screen(VideoFlowIndexFragment.class).getView().findViewById(R.id.header_bar).getLocationInWindow(bar);
        app.screen(VideoFlowFragment.class).getView().getLocationInWindow(flow);
        // Equal top coordinates in the window mean the header bar starts where the flow starts, so
        // the bar overlaps the flow instead of pushing it down.
        assertEquals(bar[1], flow[1]);

        // the page's comment button, tapped by a finger, opens the comment list over the flow, its rows on the screen
        SnsApp.tap(page.getView().findViewById(R.id.ll_video_comment));
        // The wait needs the comment list's adapter to hold more than two items before any row is
        // read.
        SnsApp.until(() -> app.screen(ThreadCommentListFragment.class) != null
                && ((RecyclerView) app.screen(ThreadCommentListFragment.class).getView().findViewById(R.id.recycler_view))
                .getAdapter().getItemCount() > 2);
        assertTrue(app.sent("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "v7"));
        RecyclerView list = app.screen(ThreadCommentListFragment.class).getView().findViewById(R.id.recycler_view);
        // Position 1 is taken as the first comment's row; it must be laid out and have a visible
        // rectangle on the screen.
        View comment = list.getLayoutManager().findViewByPosition(1);
        assertTrue("the first comment's row is on the screen", comment != null && comment.getGlobalVisibleRect(new Rect()));
        List<String> comments = SnsApp.texts(comment);
        assertTrue(comments.toString(), comments.contains("Clean skip") && comments.contains("Olek"));
        // above the sheet the dark video page still shows: the list page paints only its sheet
        View window = list.getRootView();
        // The whole root view, not just the list, is drawn into an ARGB_8888 bitmap of the
        // window's size.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] sheet = new int[2];
        app.screen(ThreadCommentListFragment.class).getView().findViewById(R.id.header_bar).getLocationInWindow(sheet);
        // Samples a pixel 4 px in from the window's right edge and 4 px above the sheet's header
        // bar; any colour but white there means the list page has not painted over the area above
        // its sheet.
        assertNotEquals(Color.WHITE, shot.getPixel(window.getWidth() - 4, sheet[1] - 4));
    }

    @Test
    public void deletedVideoGivesWayToTheNextOne() throws Exception {
        // Three videos v7, v8 and v9 on one page with nextPage -1; replace changes both the
        // contentId and the video URL of each copy.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.content.listVideoByScene", "{\"list\":[" + VIDEO + ","
                        + VIDEO.replace("v7", "v8") + "," + VIDEO.replace("v7", "v9") + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .start();
        app.open("brivovia://web.gamehub.example/share?pageType=video_feed_flow_ex&content_id=v7&source=topic");
        SnsApp.until(() -> "v7".equals(shownVideo()));
        assertEquals("v7", shownVideo());

        // the shown video is deleted, and its delete action tells the flow so
        Bundle deleted = new Bundle();
        deleted.putString("content_id", "v7");
        // Sent as a notification rather than a message, carrying the deleted content id.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_video_delete", deleted));
        // The flow must then show v8, the video after v7 in the served order.
        SnsApp.until(() -> "v8".equals(shownVideo()));
        assertEquals("the next video takes its place", "v8", shownVideo());
    }

    /** The content id of the flow's page that is on the screen. */
    private String shownVideo() {
        // Returns null before the flow fragment exists, so the waits built on this method keep
        // polling.
        VideoFlowFragment flow = app.screen(VideoFlowFragment.class);
        if (flow == null) {
            return null;
        }
        for (Fragment page : flow.getChildFragmentManager().getFragments()) {
            // The page on screen is a VideoDetailFragment with its user-visible hint set and a
            // created view; the first such child is returned.
            if (page instanceof VideoDetailFragment && page.getUserVisibleHint() && page.getView() != null) {
                return ((VideoDetailFragment) page).getContentId();
            }
        }
        return null;
    }

    @Test
    public void failedListShowsTheFlowsErrorState() throws Exception {
        // No answers at all, so listVideoByScene gets the server's error envelope.
        app = new SnsApp(folder.getRoot()).start();
        app.open("brivovia://web.gamehub.example/share?pageType=video_feed_flow_ex&content_id=v8");
        SnsApp.until(() -> app.screen(VideoFlowFragment.class) != null
                && ((NGStateView) app.screen(VideoFlowFragment.class).getView().findViewById(R.id.state_view)).getState()
                == NGStateView.ContentState.ERROR);
        NGStateView state = app.screen(VideoFlowFragment.class).getView().findViewById(R.id.state_view);
        assertEquals(NGStateView.ContentState.ERROR, state.getState());
        // With the list failed, no VideoDetailFragment is on screen.
        assertNull(app.screen(VideoDetailFragment.class));
    }
}
