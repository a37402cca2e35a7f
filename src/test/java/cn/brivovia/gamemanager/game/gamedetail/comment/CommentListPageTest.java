/*
 * Opens the web comment list through the comment_list page type with a doubly encoded URL, and
 * checks that the page's browser tab loads the decoded URL. In the first two tests a session is
 * signed in first, using a fake answer for the sid exchange: the comment button then opens the
 * comment editor for the game and version taken from that URL, and pressing back over unsent text
 * brings up the save-draft dialog. The signed-out test skips sign-in, and the same button shows
 * the login screen instead.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import cn.brivovia.accountsdk.app.fragment.MainLoginFragment;
import cn.brivovia.accountsdk.app.fragment.SignedInTest;
import cn.brivovia.gamemanager.game.GameScreens;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older game detail's web comment list, opened by its page type: the page loads the game's
 * comment page; its comment button opens the score comment editor for that game once the user is
 * signed in, and asks a signed-out user to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListPageTest {
    @Rule
    public final GameScreens app = new GameScreens();

    /**
     * Shared by all three tests; it fails right away if the page does not open or its browser tab
     * is not on the expected URL.
     */
    private CommentListPage open() throws Exception {
        String url = app.server.baseUrl() + "/game/comment?gameId=1001&gameVersion=2.0";
        // the jump decodes the whole link once before it splits the query: the page's own query
        // is encoded twice
        app.openPageType("comment_list", CommentListPage.class.getName() + "[url:s]",
                "url=" + URLEncoder.encode(URLEncoder.encode(url, "UTF-8"), "UTF-8"));
        CommentListPage page = app.screen(CommentListPage.class);
        assertNotNull(page);
        // The tab's URL must equal the single-encoded original, which shows that both layers of
        // encoding were undone along the way.
        assertEquals(url, page.browserTab.getUrl());
        return page;
    }

    @Test
    @Config(instrumentedPackages = "commentlistpagetest.signedin")
    public void theCommentButtonOpensTheEditorForThePagesGame() throws Exception {
        // The sid exchange answer is registered before start and sign-in, so the signed-in session
        // can be set up from it.
        app.answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-7\",\"timeout\":3600,\"clusterCode\":\"c1\"}");
        app.start();
        SignedInTest.signIn(7);
        open();

        app.click(R.id.comment_list_btn_layout);
        GameScreens.until(() -> app.screen(CommentDialogFragment.class) != null);
        CommentDialogFragment editor = app.screen(CommentDialogFragment.class);
        assertNotNull(editor);
        // The editor's game id and version must match the gameId and gameVersion in the page URL,
        // 1001 and 2.0.
        assertEquals("1001", editor.parameter.gameId);
        assertEquals("2.0", editor.parameter.gameVersion);
    }

    @Test
    @Config(instrumentedPackages = "commentlistpagetest.draft")
    public void backFromAnUnsentCommentOffersToSaveItsDraft() throws Exception {
        app.answer("mtop.brivovia.cscore.user.auth.exchangeSid", "{\"sid\":\"sid-7\",\"timeout\":3600,\"clusterCode\":\"c1\"}");
        app.start();
        SignedInTest.signIn(7);
        open();

        app.click(R.id.comment_list_btn_layout);
        CommentDialogFragment editor = app.shown(CommentDialogFragment.class);
        ((EditText) editor.getView().findViewById(R.id.comment_dialog_edittext)).setText("good game");
        // Back is pressed while the edit text still holds unsent text, which is what brings up the
        // draft prompt.
        editor.getActivity().onBackPressed();
        GameScreens.idle(500);
        // The prompt is read from the most recent dialog's window, since it is not part of the
        // page's own views.
        List<String> shown = GameScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("是否保存草稿？") && shown.contains("不保存") && shown.contains("取消"));
    }

    @Test
    @Config(instrumentedPackages = "commentlistpagetest.signedout")
    public void aSignedOutUserIsAskedToLogInFirst() throws Exception {
        // No sign-in happens here, so the comment button meets a signed-out user.
        app.start();
        open();

        app.click(R.id.comment_list_btn_layout);
        assertNotNull(app.shown(MainLoginFragment.class));
        // The login screen must come up in place of the editor, not as well as it.
        assertNull(app.screen(CommentDialogFragment.class));
    }
}
