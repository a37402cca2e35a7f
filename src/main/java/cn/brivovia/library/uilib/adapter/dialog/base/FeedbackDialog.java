package cn.brivovia.library.uilib.adapter.dialog.base;

import android.content.Context;

/**
 * The message content of a dialog (title, message, buttons), under the feedback name.
 */
public final class FeedbackDialog {

    private FeedbackDialog() {
    }

    public static class FeedbackDialogBuilder extends
            cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder<FeedbackDialogBuilder> {

        public FeedbackDialogBuilder(Context context) {
            super(context);
        }
    }
}
