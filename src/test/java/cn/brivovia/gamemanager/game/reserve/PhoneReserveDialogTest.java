/*
 * Starts MainActivity from the app's launch intent, clears the first-run consent and permission
 * dialogs when they show, then asks the framework's dispatcher to show PhoneReserveDialog with a
 * game id and a stat info. The test polls the activity's fragments until the dialog appears, types
 * a five-digit number, taps OK and polls the decor view for the visible wrong-number message while
 * the dialog stays open. Every wait goes through idle, which sleeps real time in small steps and
 * advances the main looper's clock.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.game.reserve.dialog.PhoneReserveDialog;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone reserve dialog, opened over the app through the framework as GameReserveController opens
 * it for a reserve without a valid phone number; a wrong number keeps it open with its own message.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneReserveDialogTest {

    @Test
    public void reserveWithoutAPhoneOpensThePhoneDialogWhichRefusesAWrongNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric throws when a started activity intent resolves to
        // no activity in the manifest.
        shadowOf(app).checkActivities(true);
        // setup() takes the activity through create, start and resume, so its window and fragment
        // manager are ready for the dialog.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) { // first run only: the consent, then the storage permission
            consent.findViewById(R.id.btn_ok).performClick();
            // The storage permissions are granted before the second dialog's OK is pressed, the
            // one that follows the consent.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        // A second of looper time lets start-up work settle before the dialog is requested.
        idle(1000);

        // as GameReserveController opens it for a reserve with no valid phone number
        Bundle reserve = new Bundle();
        reserve.putInt("game_id", 1001);
        reserve.putParcelable("stat_info", new StatInfo());
        GenericFramework.getInstance().getDispatcher().showDialog(PhoneReserveDialog.class.getName(), reserve);
        PhoneReserveDialog dialog = null;
        // the dialog's module loads on its own thread first
        for (int i = 0; i < 100 && dialog == null; i++) {
            // Each pass gives 100 ms of looper time and then scans every fragment; with up to 100
            // passes that is about ten seconds of looper time.
            idle(100);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PhoneReserveDialog) {
                    dialog = (PhoneReserveDialog) f;
                }
            }
        }
        // The failure message names the framework's current activity, to show where the dialog
        // went instead.
        assertNotNull("the phone reserve dialog did not open over " + GenericFramework.getInstance().getEnvironment().getCurrentActivity(), dialog);
        assertEquals("游戏预约", ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());

        ((TextView) dialog.getView().findViewById(R.id.edit_content)).setText("12345");
        // "12345" has only five digits, so the dialog must refuse it as a phone number.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // Polls up to 100 times, 100 ms of looper time each, until the message is visible on
        // screen.
        for (int i = 0; i < 100 && !shows(main.getWindow().getDecorView(), "请输入正确的手机号"); i++) {
            idle(100);
        }
        assertTrue(dialog.getDialog().isShowing());
        assertTrue("no message for the wrong number", shows(main.getWindow().getDecorView(), "请输入正确的手机号"));
        idle(3000); // the message goes again
    }

    /**
     * A view counts only when it is VISIBLE itself, and the recursion stops at a hidden group, so
     * text under an invisible or gone parent is never reported; contentEquals compares the text as
     * a CharSequence, styled or not.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs one step per started 100 ms: 1000 gives 10 steps and 150 gives 2 (t = 0 and 100), so
     * the looper advances 200 ms; each step also sleeps 10 ms of real time so background threads
     * such as the module loader can progress.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
