package cn.brivovia.gamemanager.business.common.share.adapter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's share (as the web bridge hands it title, summary, image and link) lists the third-party
 * channels in the app's own package, and copying the link copies the link.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Test
    public void sharePanelListsTheChannelsAndCopiesTheLink() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = ShareHelper.showContentShareDialog(page,
                new ShareParams("Title", "Summary", "http://img.example/1.png", "http://web.example/share/1"),
                new ShareView() {
                    @Override
                    public void showResult(String type, Boolean success) {
                    }

                    @Override
                    public void showToast(String type) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // the six channels of the app's package (WeChat, Moments, QQ, Qzone, Weibo, friends) and copy-link
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // the panel's rows (the channel menu, the post menu), each a row of items
        int rows = -1;
        int channels = 0;
        for (View view : views) {
            if (view instanceof RecyclerView) {
                int count = ((RecyclerView) view).getAdapter().getItemCount();
                if (rows < 0) {
                    rows = count;
                } else {
                    channels += count;
                }
            }
        }
        assertEquals(2, rows);
        assertEquals(7, channels);

        for (View view : views) {
            if (view instanceof TextView && "复制链接".contentEquals(((TextView) view).getText())) {
                ((View) view.getParent()).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://web.example/share/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
