package cn.brivovia.library.uilib.adapter.dialog.base.confirm;

import android.content.Context;

import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;

/**
 * The content of a confirm dialog: a title, a message, a cancel (left) and a confirm (right)
 * button.
 */
public class ConfirmDialogBuilder extends FeedbackDialogBuilder<ConfirmDialogBuilder> {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
