/*
 * Builds an alert dialog from the ng_dialog_alert layout. ConfirmDialogBuilder inflates the view
 * and wraps it in an AlertDialog right away, and each setter then edits that same view by id.
 * Because the dialog and the builder share one view, setter calls made after create() still change
 * what the dialog shows.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elritia.wk.R;

public final class AlertDialog extends DialogFrame {
    public AlertDialog(View view) {
        super(view);
    }

    /**
     * Every setter looks up its view by id on each call, skips the change when the layout lacks
     * that id, and returns the builder for chaining.
     */
    public static final class ConfirmDialogBuilder {
        private View view;
        private AlertDialog alert;

        public ConfirmDialogBuilder(Context context) {
            this.view = View.inflate(context, R.layout.ng_dialog_alert, null);
            this.alert = new AlertDialog(this.view);
        }

        public final ConfirmDialogBuilder setTitle(CharSequence title) {
            TextView titleView = this.view.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }

            return this;
        }

        public final ConfirmDialogBuilder setMessage(CharSequence message) {
            TextView contentView = this.view.findViewById(R.id.tv_content);
            if (contentView != null) {
                contentView.setText(message);
            }

            return this;
        }

        /**
         * Hidden means GONE rather than INVISIBLE, so a hidden button frees its space in the
         * layout.
         */
        public final ConfirmDialogBuilder setLeftButtonVisible(boolean visible) {
            Button button = this.view.findViewById(R.id.btn_left);
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            return this;
        }

        public final ConfirmDialogBuilder setLeftButtonText(CharSequence text) {
            Button button = this.view.findViewById(R.id.btn_left);
            if (button != null) {
                button.setText(text);
            }

            return this;
        }


        public final ConfirmDialogBuilder setRightButtonVisible(boolean visible) {
            Button button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        public final ConfirmDialogBuilder setRightButtonText(CharSequence text) {
            Button button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setText(text);
            }

            return this;
        }

        /**
         * Returns the dialog made in the constructor, so repeated calls give the same instance.
         */
        public final AlertDialog create() {
            return this.alert != null ? this.alert : new AlertDialog(this.view);
        }
    }
}
