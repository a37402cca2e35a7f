/*
 * Drives VideoMoreDialog's delete against a GameScreens app whose content-delete API is given a
 * body with result false. It checks that confirming the delete shows only the failure toast and
 * that no screen hears notify_video_delete. The listener is registered before the delete so that
 * any such broadcast would be recorded, and it is removed at the end. tearDown stops the app after
 * the test.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video's "more" dialog: deleting the owner's video, as the server answers it. */
@RunWith(RobolectricTestRunner.class)
public class VideoMoreDialogTest {
    /**
     * JUnit builds a new instance for each test, so tearDown stops the app that this test started.
     */
    private final GameScreens app = new GameScreens();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aDeleteTheServerRefusesTellsNoOtherScreen() throws Exception {
        app.start();
        app.answer("mtop.brivovia.cscore.content.delete", "{\"result\":false}");
        final List<String> told = new ArrayList<>();
        NotificationListener listener = new NotificationListener() {
            @Override
            public void onNotify(Notification2 notification) {
                told.add(notification.name);
            }
        };
        Framework.getInstance().getEnvironment().registerNotification("notify_video_delete", listener);
        ContentDetail detail = new ContentDetail();
        detail.contentId = "c1";

        new VideoMoreDialog(Framework.getInstance().getEnvironment().getCurrentActivity(), detail).delete();
        // Deleting first asks through a ConfirmDialog, so the test waits for that dialog before
        // clicking its OK button.
        GameScreens.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(elritia.wk.R.id.btn_ok).performClick();
        // The request and its answer complete later, so the test waits until the toast text
        // appears.
        GameScreens.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // An empty list means no screen was told that the video was deleted.
        assertEquals("[]", told.toString());
        Framework.getInstance().getEnvironment().unregisterNotification("notify_video_delete", listener);
    }
}
