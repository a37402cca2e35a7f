package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.util.TextCopyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A long press on a text that pages mark copyable (guild texts, topic links) opens the menu that
 * DialogFactory builds: its 复制 row shows and copies the text.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyMenuTest {

    @Test
    public void aLongPressOffersCopyAndCopiesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        TextView text = new TextView(activity);
        text.setText("公会口号");
        activity.setContentView(text);
        TextCopyHelper.addCopyOnLongPress(text);

        text.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(GameScreens.texts(menu.getWindow().getDecorView()).toString(),
                GameScreens.texts(menu.getWindow().getDecorView()).contains("复制"));

        ListView rows = find(menu.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("公会口号", clipboard.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
