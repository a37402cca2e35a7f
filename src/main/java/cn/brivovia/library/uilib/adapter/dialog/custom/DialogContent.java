package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.content.Context;

/**
 * The prompt content builder (feedback.FeedbackDialogBuilder) under the names the screens use.
 */
public final class DialogContent {

    private DialogContent() {
    }

    public static class FeedbackDialogBuilder extends cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder {
        public FeedbackDialogBuilder(Context context) {
            super(context);
        }
    }

    public static class Builder extends FeedbackDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
