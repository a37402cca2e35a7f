/*
 * Builds a MessageBoxActivity, starts SearchFeedbackSuccessDialog by class name through the
 * framework, drains the main looper, and looks the dialog up in the activity's fragment manager.
 */
package cn.brivovia.genericframework.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.activity.MessageBoxActivity;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.search.feedback.SearchFeedbackSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog fragment started by name (as the search feedback starts its success dialog) shows as a dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentLaunchTest {

    @Test
    public void aDialogFragmentNameShowsTheDialog() {
        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        Framework.getInstance().getEnvironment().startFragment(SearchFeedbackSuccessDialog.class.getName(), null);
        // The dialog is added through the looper, so it is found only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the class name; if nothing is found, instanceof is false on null and the
        // assertion fails.
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(SearchFeedbackSuccessDialog.class.getName());
        assertTrue(shown instanceof SearchFeedbackSuccessDialog);
    }
}
