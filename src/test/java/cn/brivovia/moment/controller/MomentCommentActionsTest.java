/*
 * Drives the moment controller with messages sent through the framework environment and reads the
 * outcome from the requests the app's API server recorded or from notifications. Answers are
 * registered with app.answer before a message needs them. A method with no answer gets the
 * server's error envelope, and the delete test relies on that to show that the notification waits
 * for the server's confirmation.
 */
package cn.brivovia.moment.controller;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.sns.SnsApp;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The like and delete actions of a moment's comments, sent as the danmaku menu sends them (messages the
 * app's controllers registry hands to the moment controller), from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentCommentActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void likeOfCommentAndOfReplyReachTheServer() throws Exception {
        // The like and the reply's cancelLike are answered up front; each check then matches a
        // method name with the comment id or the reply id.
        app.answer("mtop.brivovia.cscore.comment.like", "{\"result\":true}")
                .answer("mtop.brivovia.cscore.reply.cancelLike", "{\"result\":true}");
        Bundle like = new Bundle();
        like.putString("content_id", "c1");
        like.putString("comment_id", "m7");
        // type true marks a comment and liked true asks for a like, so the request goes to
        // comment.like with m7.
        like.putBoolean("type", true);
        like.putBoolean("liked", true);
        Framework.getInstance().getEnvironment().sendMessage("msg_moment_comment_like", like);
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.comment.like", "m7"));
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.comment.like", "m7"));

        // "type" false is a reply: its like is taken back with the reply id
        Bundle unlike = new Bundle();
        // No type key is put here, so getBoolean reads the Bundle default of false, which marks a
        // reply.
        unlike.putString("content_id", "c1");
        unlike.putString("comment_id", "r9");
        unlike.putBoolean("liked", false);
        Framework.getInstance().getEnvironment().sendMessage("msg_moment_comment_like", unlike);
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.reply.cancelLike", "r9"));
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.reply.cancelLike", "r9"));
    }

    @Test
    public void deletedCommentIsToldToTheListsOnlyWhenTheServerConfirms() throws Exception {
        final List<String> deleted = new ArrayList<>();
        NotificationListener lists = new NotificationListener() {
            @Override
            public void onNotify(Notification2 notification) {
                deleted.add(notification.bundleData.getString("comment_id"));
            }
        };
        // The listener records each notified comment_id, so the list shows whether a deletion
        // reached the lists and which one.
        Framework.getInstance().getEnvironment().registerNotification("notify_moment_comment_delete", lists);
        Bundle bundle = new Bundle();
        bundle.putString("content_id", "c1");
        bundle.putString("comment_id", "m7");

        // no answer file: the server's error envelope, nothing deleted
        Framework.getInstance().getEnvironment().sendMessage("msg_moment_comment_delete", bundle);
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.comment.content.deleteComment", "m7"));
        // After the request is seen, the test idles 300 ms so that a late notification has time to
        // arrive before asserting that none came.
        SnsApp.idle(300);
        assertTrue(deleted.isEmpty());

        app.answer("mtop.brivovia.cscore.comment.content.deleteComment", "{\"result\":true}");
        // The same Bundle is sent again, now with a success answer, and m7 must be the only
        // notified id.
        Framework.getInstance().getEnvironment().sendMessage("msg_moment_comment_delete", bundle);
        SnsApp.until(() -> !deleted.isEmpty());
        assertEquals("[m7]", deleted.toString());
        // Unregistered at the end so the listener does not outlive the test.
        Framework.getInstance().getEnvironment().unregisterNotification("notify_moment_comment_delete", lists);
    }
}
