/*
 * Opens a thread's detail page through SnsApp and checks what it shows, how its comment bar and
 * comment list behave, and the gallery it leads to. setUp gives every test the same three answers
 * (the thread, an empty comment list and a publish check that allows comments), starts the app and
 * signs in. A test that needs other data calls answer again for the same method before opening the
 * thread. Tests that need rows below the post scroll the recycler in 100 px steps until the wanted
 * view appears, and tearDown signs out before stopping the app.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.builder.ParamsBuilder;
import cn.brivovia.im.SignedIn;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A thread's detail (route forum_thread) from the app's start with the post the API server answers,
 * and a reply from its comment bar: refused while the text is empty, sent once there is text.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {
    /**
     * Every test except the gallery-link one opens this route for content id c1, the id the
     * getContent answers use.
     */
    private static final String THREAD = "brivovia://web.gamehub.example/share?pageType=forum_thread&content_id=c1";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        // The checkPublish answer sets allowPublishComment true, which the reply test needs. The
        // comment list answer is empty and holds a single page.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.content.getContent", "{\"contentId\":\"c1\",\"type\":2,\"title\":\"Raid\","
                        + "\"user\":{\"ucid\":9,\"nickName\":\"Mira\"},\"board\":{\"boardId\":5981,\"boardName\":\"Star Board\"},"
                        + "\"post\":{\"style\":0,\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"Potions\"}}]}}")
                .answer("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "{\"list\":[],\"page\":{\"currPage\":1,\"nextPage\":-1}}")
                .answer("mtop.brivovia.cscore.content.checkPublish", "{\"allowPublishComment\":true,\"allowReply\":1,\"allowNewThread\":1}");
        app.start();
        // the account service answers as for a signed-in user
        SignedIn.as42();
    }

    @After
    public void tearDown() throws Exception {
        // Signing out comes before stop, the reverse of setUp's order.
        SignedIn.out();
        app.stop();
    }

    @Test
    public void threadDetailShowsThePostAndAReplyNeedsText() throws Exception {
        app.open(THREAD);
        // anyMatch with contains is a substring check, so a text node that holds more than the
        // body text still matches. The null check first guards getView.
        SnsApp.until(() -> app.screen(PostDetailFragment.class) != null
                && SnsApp.texts(app.screen(PostDetailFragment.class).getView()).stream().anyMatch(t -> t.contains("Potions")));
        PostDetailFragment detail = app.screen(PostDetailFragment.class);
        assertNotNull(detail);
        List<String> shown = SnsApp.texts(detail.getView());
        // Title and nickname are checked as exact entries of the shown texts.
        assertTrue(shown.toString(), shown.contains("Raid") && shown.contains("Mira"));

        // the comment bar opens the reply window once the publish check allows it
        detail.getView().findViewById(R.id.comment_publish_window_snapshot).performClick();
        // The condition holds once btn_send is part of the detail's own view tree, so the reply
        // window's views are looked up there.
        SnsApp.until(() -> detail.getView().findViewById(R.id.btn_send) != null);
        View send = detail.getView().findViewById(R.id.btn_send);
        assertNotNull(send);
        // Before any text is typed, the send button must be disabled.
        assertFalse("an empty reply is refused", send.isEnabled());

        ((EditText) detail.getView().findViewById(R.id.et_content)).setText("Count me in");
        // Setting the text alone, with no focus or key events, must enable send.
        assertTrue(send.isEnabled());
        send.performClick();
        // A request matches by its method name and by the reply text in its body. The assertion
        // after it repeats the check and prints every request on failure.
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.comment.content.publishComment", "Count me in"));
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.comment.content.publishComment", "Count me in"));
    }

    @Test
    public void aPinnedPostShowsItsPinTag() throws Exception {
        // This answer has displayOrder 1 and no user or board, and the page must show the tag 置顶.
        app.answer("mtop.brivovia.cscore.content.getContent", "{\"contentId\":\"c1\",\"type\":2,\"title\":\"Raid\",\"displayOrder\":1,"
                + "\"post\":{\"style\":0,\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"Potions\"}}]}}");
        app.open(THREAD);
        SnsApp.until(() -> app.screen(PostDetailFragment.class) != null
                && SnsApp.texts(app.screen(PostDetailFragment.class).getView()).contains("Raid"));
        List<String> shown = SnsApp.texts(app.screen(PostDetailFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("置顶"));
    }

    @Test
    public void aCommentWithoutItsUserIsShown() throws Exception {
        // The comment has only an id and a message, with no user object, yet its text must still
        // appear.
        app.answer("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "{\"list\":[{\"commentId\":\"m1\","
                + "\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"Nice raid\"}}]}],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.open(THREAD);
        SnsApp.until(() -> app.screen(PostDetailFragment.class) != null);
        View post = app.screen(PostDetailFragment.class).getView();
        // swiped down to the comments
        SnsApp.until(() -> {
            ((RecyclerView) post.findViewById(R.id.recycler_view)).scrollBy(0, 100);
            return SnsApp.texts(post).stream().anyMatch(t -> t.contains("Nice raid"));
        });
        List<String> shown = SnsApp.texts(post);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Nice raid")));
    }

    @Test
    public void aPicturesTapOpensTheBigPicturePage() throws Exception {
        // The post's only message part is a 200 by 100 picture at a local file URL.
        app.answer("mtop.brivovia.cscore.content.getContent", "{\"contentId\":\"c1\",\"type\":2,\"title\":\"Raid\","
                + "\"user\":{\"ucid\":9,\"nickName\":\"Mira\"},\"board\":{\"boardId\":5981,\"boardName\":\"Star Board\"},"
                + "\"post\":{\"style\":0,\"message\":[{\"type\":\"pic\",\"data\":{\"url\":\"file:///sdcard/raid.png\",\"width\":200,\"height\":100}}]}}");
        app.open(THREAD);
        SnsApp.until(() -> app.screen(PostDetailFragment.class) != null);
        View post = app.screen(PostDetailFragment.class).getView();
        // swiped down to the picture, then a tap on it
        SnsApp.until(() -> {
            ((RecyclerView) post.findViewById(R.id.recycler_view)).scrollBy(0, 100);
            return post.findViewById(R.id.post_img) != null;
        });
        // The click lands on the picture view found after scrolling. shown then returns the
        // gallery fragment that the click opened.
        post.findViewById(R.id.post_img).performClick();
        SimpleGalleryFragment gallery = app.shown(SimpleGalleryFragment.class);
        assertNotNull(gallery);
        // The condition waits for big_image inside the gallery's own view before the assertion
        // reads it.
        SnsApp.until(() -> gallery.getView().findViewById(R.id.big_image) != null);
        assertNotNull("the page holds the picture's view", gallery.getView().findViewById(R.id.big_image));
    }

    @Test
    public void aCommentDeletedElsewhereLeavesTheListWithTheOthers() throws Exception {
        // Three comments, m1 to m3, are built by comment(), all from the same user.
        app.answer("mtop.brivovia.cscore.comment.content.listCommentByContentV2", "{\"list\":["
                + comment("m1", "First take") + "," + comment("m2", "Second take") + "," + comment("m3", "Third take")
                + "],\"page\":{\"currPage\":1,\"nextPage\":-1}}");
        app.open(THREAD);
        SnsApp.until(() -> app.screen(PostDetailFragment.class) != null);
        View post = app.screen(PostDetailFragment.class).getView();
        // swiped down to the comments
        SnsApp.until(() -> {
            ((RecyclerView) post.findViewById(R.id.recycler_view)).scrollBy(0, 100);
            return SnsApp.texts(post).contains("Second take");
        });
        assertTrue(SnsApp.texts(post).toString(), SnsApp.texts(post).contains("Second take"));
        // the first comment is deleted from another screen, which tells the open lists
        Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("forum_thread_comment_deleted",
                new ParamsBuilder().put("comment_id", "m1").put("content_id", "c1").build()));
        // The condition holds once the first comment's text is gone. The next assertion checks
        // that the second comment remains, so the list was not simply emptied.
        SnsApp.until(() -> !SnsApp.texts(post).contains("First take"));
        List<String> shown = SnsApp.texts(post);
        assertFalse(shown.toString(), shown.contains("First take"));
        assertTrue(shown.toString(), shown.contains("Second take"));
    }

    /**
     * Builds one comment's JSON by plain concatenation, so id and text must hold no quote or
     * backslash to keep the JSON valid.
     */
    private static String comment(String id, String text) {
        return "{\"commentId\":\"" + id + "\",\"user\":{\"ucid\":7,\"nickName\":\"Lea\"},"
                + "\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"" + text + "\"}}]}";
    }

    @Test
    public void aGalleryLinkWithOnlyItsPictureListShowsThePictures() throws Exception {
        // The picture list is a JSON array, URL-encoded in UTF-8 so that its brackets, quotes and
        // commas fit in the query. No content id or index is given.
        app.open("brivovia://web.gamehub.example/share?pageType=simple_gallery&url_list="
                + URLEncoder.encode("[\"file:///sdcard/raid.png\",\"file:///sdcard/boss.png\"]", "UTF-8"));
        SimpleGalleryFragment gallery = app.shown(SimpleGalleryFragment.class);
        assertNotNull("the big picture page opens from its link", gallery);
        List<String> shown = SnsApp.texts(gallery.getView());
        // With two pictures and no index, the counter must read 1 / 2.
        assertTrue(shown.toString(), shown.contains("1 / 2"));
    }
}
