/*
 * Wraps a dialog built by the custom package's DialogBuilder behind show and dismiss calls. Its
 * Builder collects alert settings in a MessageContent.FeedbackDialogBuilder and keeps any custom
 * view. At build() it picks the content: the alert layout when an alert setting was made or no
 * custom view was given, otherwise the custom view alone.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.MessageContent;

/**
 * A dialog made by its Builder: an alert (title, message, a negative and a positive button; a
 * button click closes it) or just a custom content view. getDialog() gives the dialog to show.
 */
public final class CustomDialog {
    private final Dialog dialog;

    CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final MessageContent.FeedbackDialogBuilder alert;
        /**
         * Kept so that build() can choose the content; the alert builder receives the same view.
         */
        private View contentView;
        /** Whether title, message or buttons were set: then the alert layout is the content. */
        private boolean alertStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
            this.alert = new MessageContent.FeedbackDialogBuilder(context);
        }

        public Builder setAlertStyle(boolean alertStyle) {
            this.alertStyle = alertStyle;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            alertStyle = true;
            alert.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            alertStyle = true;
            alert.setMessage(message);
            return this;
        }

        public Builder setContentView(View view) {
            // Does not set alertStyle, so a builder with only a content view shows that view
            // directly.
            contentView = view;
            alert.setContentView(view);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            // Setting the text alone does not switch to alert style; a title, a message or
            // showPositiveButton does.
            alert.setRightButtonText(text);
            return this;
        }

        public Builder showPositiveButton() {
            alertStyle = true;
            alert.setRightButtonVisible(true);
            return this;
        }

        public Builder hideNegativeButton() {
            // Like setPositiveText, this leaves alertStyle as it is.
            alert.setLeftButtonVisible(false);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public CustomDialog build() {
            cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog.DialogBuilder<Object> params =
                    new cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog.DialogBuilder<Object>(context);
            // Example: setContentView(v) alone gives v; v plus setTitle gives the alert layout;
            // nothing set gives the alert layout too, because contentView is null.
            params.content = alertStyle || contentView == null ? alert.build() : contentView;
            params.cancelable = cancelable;
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            // autoDismiss keeps its default of true, so each handled click closes the dialog.
            return new CustomDialog(params.build());
        }

        public Dialog create() {
            // Each call builds a new dialog; the builder keeps no reference to the one it returns.
            return build().getDialog();
        }
    }
}
