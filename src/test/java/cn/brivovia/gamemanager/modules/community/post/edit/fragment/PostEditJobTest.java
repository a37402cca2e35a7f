/*
 * Exercises the short-post editor: publishing typed text to a board, keeping a saved draft when a
 * publish gets no answer, keeping the new-post draft while an existing post is edited, and taking
 * a board chosen in the board picker. Each test builds the app with its own answers, starts it and
 * then signs in. openEditorOfBoard walks from board 5981's home through the publish menu to the
 * editor. saveDraft stores a draft for the signed-in user before the editor opens, and the editor
 * starts from that draft. tearDown signs out and stops the app.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment;

import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.DraftStorage;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.SaveDraft;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.ForumEditBoardSelectFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.SignedIn;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A short post from a board's publish menu: the editor opens, and a finger's tap on 发布 sends the
 * typed text to the board.
 */
@RunWith(RobolectricTestRunner.class)
public class PostEditJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        app.stop();
    }

    @Test
    public void tappingPublishSendsThePost() throws Exception {
        // checkPublish allows content, and publishPost answers with content c9 on board 5981.
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("mtop.brivovia.cscore.content.checkPublish", "{\"allowPublishContent\":true}")
                .answer("mtop.brivovia.cscore.content.publishPost", "{\"contentId\":\"c9\",\"boardId\":5981}")
                .start();
        SignedIn.as42();
        ForumEditFragmentShort editor = openEditorOfBoard();
        assertNotNull(editor);

        ((EditText) editor.getView().findViewById(R.id.et_content)).setText("Cleared chapter three");
        // The submit button gets SnsApp.tap, where other buttons in these tests get performClick.
        SnsApp.tap(editor.getView().findViewById(R.id.btn_submit));
        SnsApp.until(() -> app.sent("mtop.brivovia.cscore.content.publishPost", "Cleared chapter three"));
        // The Java literal is "boardId\":5981 with an escaped quote, so it matches the board id
        // inside JSON that is itself held as a string in the request body.
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.content.publishPost", "\"boardId\\\":5981"));
    }

    @Test
    public void aFailedPublishKeepsTheDraft() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"gameId\":77,\"boardName\":\"Star Board\"}")
                .answer("mtop.brivovia.cscore.content.checkPublish", "{\"allowPublishContent\":true}")
                .start();
        SignedIn.as42();
        // The draft is saved before the editor opens, and the next assertion shows the editor
        // starting with its text.
        saveDraft("Saved chapter notes");
        ForumEditFragmentShort editor = openEditorOfBoard();
        assertEquals("Saved chapter notes", ((EditText) editor.getView().findViewById(R.id.et_content)).getText().toString());

        // the server has no answer for publishPost: the publish fails
        SnsApp.tap(editor.getView().findViewById(R.id.btn_submit));
        SnsApp.until(() -> "发帖失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发帖失败", ShadowToast.getTextOfLatestToast());
        // load takes the same ucid and message type 1 that saveDraft set, so a non-null result
        // means the failed publish left the draft in place.
        assertNotNull("the draft is kept", DraftStorage.load(0, SignedIn.UCID, 1));
    }

    @Test
    public void editingAPostKeepsTheNewPostDraft() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.content.getPostForEdit", "{\"contentId\":\"c1\",\"board\":{\"boardId\":5981,\"boardName\":\"Star Board\"},"
                        + "\"post\":{\"style\":1,\"message\":[{\"type\":\"text\",\"data\":{\"text\":\"Old chapter text\"}}]}}")
                .answer("mtop.brivovia.cscore.content.checkPublish", "{\"allowPublishContent\":true}")
                .answer("mtop.brivovia.cscore.content.editPost", "{\"contentId\":\"c1\"}")
                .start();
        SignedIn.as42();
        saveDraft("Saved chapter notes");
        // The post_short route with content_id c1 opens the editor on an existing post, which the
        // getPostForEdit answer fills with the old text.
        app.open("brivovia://web.gamehub.example/share?pageType=post_short&content_id=c1");
        ForumEditFragmentShort editor = app.shown(ForumEditFragmentShort.class);
        SnsApp.until(() -> SnsApp.texts(editor.getView()).contains("Old chapter text"));
        SnsApp.tap(editor.getView().findViewById(R.id.btn_submit));
        // The toast 成功发表高见 marks the edit as done before the requests are checked.
        SnsApp.until(() -> "成功发表高见".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.server.requests().toString(), app.sent("mtop.brivovia.cscore.content.editPost", "Old chapter text"));
        // The draft saved earlier for a new post can still be loaded after the edit succeeds.
        assertNotNull("the new post's draft is kept", DraftStorage.load(0, SignedIn.UCID, 1));
    }

    /** The short-post editor opened from board 5981's publish menu. */
    private ForumEditFragmentShort openEditorOfBoard() {
        app.open("brivovia://web.gamehub.example/share?pageType=none_game_forum&board_id=5981");
        // The board name must show before the menu is clicked, so the publish menu belongs to the
        // loaded board.
        SnsApp.until(() -> app.screen(BoardHomeFragment.class) != null
                && SnsApp.texts(app.screen(BoardHomeFragment.class).getView()).contains("Star Board"));
        // click returns the app, so btn_publish opens the menu and btn_publish_word is then
        // clicked inside it.
        app.click(R.id.btn_publish).click(R.id.btn_publish_word);
        return app.shown(ForumEditFragmentShort.class);
    }

    private static void saveDraft(String text) {
        // Only ucid, messageType 1 and content are set, and the tests load with the same ucid and
        // type 1.
        SaveDraft draft = new SaveDraft();
        draft.ucid = SignedIn.UCID;
        draft.messageType = 1;
        draft.content = text;
        DraftStorage.save(draft);
    }

    @Test
    public void aBoardChosenWhileItsTopicsFailToLoadIsTaken() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("mtop.brivovia.cscore.board.getBoardInfo", "{\"boardId\":5981,\"boardName\":\"Star Board\"}")
                .start();
        SignedIn.as42();
        ForumEditFragmentShort editor = openEditorOfBoard();
        // btn_board_more opens the board picker, which shown then returns.
        editor.getView().findViewById(R.id.btn_board_more).performClick();
        assertNotNull(app.shown(ForumEditBoardSelectFragment.class));

        // a board is tapped, its topics fail to load: the board list passes it on with no topics
        BoardInfo board = new BoardInfo();
        // Board 6000, named Moon Board, is built locally and not answered by the server.
        board.boardId = 6000;
        board.boardName = "Moon Board";
        // The choice goes out as base_biz_forum_choose with the board parcelled under data. The
        // editor must then show 发布到 followed by the board's name.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_forum_choose",
                new BundleBuilder().putParcelable("data", board).create()));
        SnsApp.until(() -> SnsApp.texts(editor.getView()).contains("发布到Moon Board"));
        assertTrue(SnsApp.texts(editor.getView()).toString(), SnsApp.texts(editor.getView()).contains("发布到Moon Board"));
    }
}
