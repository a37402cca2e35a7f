package cn.brivovia.library.uilib.adapter.dialog.custom.confirm;

import android.content.Context;

import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;

/**
 * The content of a confirm dialog: a title, a message and a left and a right button, built like
 * the feedback content (btn_left / btn_right reach the dialog's listener).
 */
public class ConfirmDialogBuilder extends FeedbackDialogBuilder<ConfirmDialogBuilder> {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
