package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.guild.biz.gift.GuildGiftPagesTest;
import cn.brivovia.im.SignedIn;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A finger's long press on a text that a page marks copyable (a gift's name in the guild's gift storage) opens the
 * menu that DialogFactory builds: its 复制 row copies the text, its 复制全部 row the whole gift row.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyMenuTest {
    private final GameScreens app = new GameScreens();

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        app.stop();
    }

    @Test
    public void aLongPressOffersCopyAndCopiesTheText() throws Exception {
        View name = find(GuildGiftPagesTest.showStorageGift(app).getView(), "新手礼包");
        hold(name);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("the long press opens the copy menu", menu != null && menu.isShowing());
        List<String> rows = GameScreens.texts(menu.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("复制") && rows.contains("复制全部"));
        GameScreens.tap(find(menu.getWindow().getDecorView(), "复制"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新手礼包", clipboard.getText().toString());

        // 复制全部 copies the whole row
        hold(name);
        GameScreens.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制全部"));
        // name; guild_gift_summary (10, 4); assign type: none for assignType 0; state: guild_gift_price (price 0, no unit)
        assertEquals("新手礼包\n共10个，剩余4个\n\n0", clipboard.getText().toString());
    }

    /** A finger's long press: down at the view's centre, held past the long-press time, then up. */
    private static void hold(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t0 = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        GameScreens.idle(300);
    }

    /** The shown text view that reads the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
