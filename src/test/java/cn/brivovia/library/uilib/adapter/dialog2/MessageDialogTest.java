/*
 * Checks under Robolectric that MessageDialog.Builder writes its title and content into the views
 * it exposes through its views field, that each button runs its own listener and closes the
 * dialog, and that the right button's visibility and enabled state follow the builder's setters.
 * Both tests read state straight from the builder's views, not through the dialog.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * Each call builds and sets up a new activity and gives it an AppCompat theme, so the two
     * tests share no activity.
     */
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return activity;
    }

    @Test
    public void showsTextAndHandsTheChoiceBack() {
        // Clicks are recorded in order, so one list shows both which listener ran and in what
        // sequence.
        final List<String> clicks = new ArrayList<>();
        MessageDialog.Builder builder = new MessageDialog.Builder(activity())
                .setTitle("标题")
                .setContent("内容")
                .setLeftButtonText("取消")
                .setLeftButtonListener(new MessageDialog.ConfirmListener() {
                    // The left button takes a ConfirmListener and the right one an ActionListener,
                    // two different callback types.
                    public void onConfirm() {
                        clicks.add("left");
                    }
                })
                .setRightButtonText("确定")
                .setRightButtonListener(new MessageDialog.ActionListener() {
                    public void onAction() {
                        clicks.add("right");
                    }
                });
        MessageDialog dialog = builder.create();
        dialog.show();
        // Runs the main looper's queued work so that showing has taken effect before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("标题", builder.views.titleView.getText().toString());
        assertEquals("内容", builder.views.contentView.getText().toString());

        builder.views.rightButton.performClick();
        assertEquals("[right]", clicks.toString());
        assertFalse("a button click closes the dialog", dialog.isShowing());

        // The same dialog instance is shown again, so the left button's click is also checked
        // against an open dialog.
        dialog.show();
        builder.views.leftButton.performClick();
        assertEquals("[right, left]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonRulesFollowTheBuilder() {
        // No create or show here: the builder changes its views as each setter runs, so visibility
        // and enabled state are read right after the setters.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity())
                .setRightButtonText("")
                .setRightButtonEnabled(false);
        assertEquals("empty text hides the button", View.GONE, builder.views.rightButton.getVisibility());
        assertFalse(builder.views.rightButton.isEnabled());
        // Non-empty text brings the hidden button back, and re-enabling goes through the same
        // chained setters.
        builder.setRightButtonText("好").setRightButtonEnabled(true);
        assertEquals(View.VISIBLE, builder.views.rightButton.getVisibility());
        assertTrue(builder.views.rightButton.isEnabled());
    }
}
