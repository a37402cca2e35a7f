package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.content.Context;
import android.view.View;

/**
 * Title, message and up to two buttons (btn_left, btn_right), built on the alert layout.
 * The dialog hands button clicks to its click listener.
 */
public class ConfirmDialogContent extends AlertDialogView {
    Boolean cancelable;
    Boolean outsideCancelable;

    public ConfirmDialogContent(View view) {
        super(view);
    }

    public static class Builder {
        protected final AlertDialogBuilder alert;
        private Boolean cancelable;
        private Boolean outsideCancelable;

        public Builder(Context context) {
            alert = new AlertDialogBuilder(context);
        }

        public Builder setTitle(CharSequence title) {
            alert.setTitle(title);
            return this;
        }

        public Builder setContent(CharSequence content) {
            alert.setContent(content);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            return setContent(message);
        }

        public Builder setLeftButtonText(CharSequence text) {
            alert.setLeftButtonText(text);
            return this;
        }

        public Builder setLeftButtonVisible(boolean visible) {
            alert.setLeftButtonVisible(visible);
            return this;
        }

        public Builder setShowLeftButton(boolean visible) {
            return setLeftButtonVisible(visible);
        }

        public Builder setRightButtonText(CharSequence text) {
            alert.setRightButtonText(text);
            return this;
        }

        public Builder setRightButtonVisible(boolean visible) {
            alert.setRightButtonVisible(visible);
            return this;
        }

        public Builder setShowRightButton(boolean visible) {
            return setRightButtonVisible(visible);
        }

        /**
         * A single button: btn_left with this text; btn_right is hidden.
         */
        public Builder setPositiveButton(CharSequence text) {
            alert.setLeftButtonText(text);
            alert.setLeftButtonVisible(true);
            alert.setRightButtonVisible(false);
            return this;
        }

        /** Whether back closes the dialog; the dialog builder's own setting wins. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog; the dialog builder's own setting wins. */
        public Builder setOutsideCancelable(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        public ConfirmDialogContent build() {
            alert.create();
            ConfirmDialogContent content = new ConfirmDialogContent(alert.getView());
            content.cancelable = cancelable;
            content.outsideCancelable = outsideCancelable;
            return content;
        }
    }
}
