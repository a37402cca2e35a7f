package cn.brivovia.library.uilib.adapter.dialog.base;

import android.content.Context;

import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;

/**
 * The content of a message dialog given as properties: a title, a message, a cancel (left) and a
 * confirm (right) button; build() gives the view a CustomDialog.Builder shows.
 */
public class DialogProperties {

    public static class Builder extends FeedbackDialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setShowCancel(boolean visible) {
            return setLeftButtonVisible(visible);
        }

        public Builder setShowConfirm(boolean visible) {
            return setRightButtonVisible(visible);
        }
    }
}
