/*
 * Opens the comment dialog through the module host with a content id and a ucid, types into its
 * edit text and taps publish twice. The first tap uses blank text and is checked by the latest
 * toast and by no publishComment request naming the content id. The second uses real text and is
 * checked by requests carrying both the text and the content id.
 */
package cn.brivovia.moment.comment.publish.fragment;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Commenting on a moment, the page opened as a comment row opens it: a text too short is refused
 * without a request, a real one is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentCommentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @Before
    public void setUp() throws Exception {
        // Each test starts the app on a fresh folder from newFolder, and tearDown stops it.
        app = new SnsApp(folder.newFolder()).start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void shortTextIsRefusedAndARealOneIsSent() throws Exception {
        Bundle args = new Bundle();
        args.putString("content_id", "c42");
        args.putLong("ucid", 7L);
        Framework.getInstance().getModuleHost().showDialogFragment(PublishMomentCommentFragment.class.getName(), args);
        PublishMomentCommentFragment page = app.shown(PublishMomentCommentFragment.class);
        assertNotNull(page);
        EditText text = page.getView().findViewById(R.id.edit_text);

        // Two spaces only: the refusal must hold for text that is whitespace, not just for empty
        // text.
        text.setText("  ");
        page.getView().findViewById(R.id.tv_publish).performClick();
        SnsApp.until(() -> "评论字符太少哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论字符太少哦~", ShadowToast.getTextOfLatestToast());
        // The request check follows the toast; it asserts that no publishComment request carried
        // the content id c42.
        assertFalse(app.sent("mtop.brivovia.cscore.comment.content.publishComment", "c42"));

        text.setText("a fine video");
        page.getView().findViewById(R.id.tv_publish).performClick();
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.comment.content.publishComment", "a fine video"));
        // The second assertion ties the same request kind to the content id given in the dialog's
        // arguments.
        assertTrue(app.sent("mtop.brivovia.cscore.comment.content.publishComment", "c42"));
    }
}
