/*
 * Adapts NGDialog2.Builder to an alert-builder API. The setters for title, message, button texts
 * and cancel behaviour pass straight through, while single, autoDismiss and the callback wait in
 * fields. build() must run before create(): it hands the single setting and a positive-button
 * callback to the NGDialog2 builder, and without it neither reaches the dialog. create() then
 * turns autoDismiss into the dialog's keep-open flag.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.content.Context;

import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.title.model.ActionCallback;

/**
 * Alert dialogs built by AlertDialogBuilder (a title, a message, a positive and maybe a negative
 * button); the positive button runs the callback.
 */
public final class NGDialog {

    private NGDialog() {
    }

    public static class AlertDialogBuilder {
        private final NGDialog2.Builder builder;
        private boolean single;
        /**
         * Defaults to true, so create() passes keep-open false unless setAutoDismiss(false) was
         * called.
         */
        private boolean autoDismiss = true;
        private ActionCallback callback;

        public AlertDialogBuilder(Context context) {
            builder = new NGDialog2.Builder(context);
            // Every alert built here has the close button turned off.
            builder.setCloseButton(false);
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            // The message becomes the NGDialog2 content.
            builder.setContent(message);
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            builder.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** true: only the positive button shows. */
        public AlertDialogBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** false: the positive button runs the callback and leaves the dialog open. */
        public AlertDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public AlertDialogBuilder setPositiveText(String text) {
            builder.setRightButtonText(text);
            return this;
        }

        public AlertDialogBuilder setNegativeText(String text) {
            builder.setLeftButtonText(text);
            return this;
        }

        public AlertDialogBuilder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Takes the settings; create() makes the dialog. */
        public AlertDialogBuilder build() {
            builder.hideLeftButton(!single);
            // The callback field is read on each click, not at build(), so a setCallback after
            // build() still takes effect; with a null callback this confirm does nothing itself.
            builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
            return this;
        }

        public NGDialog2 create() {
            // Each call builds a new NGDialog2 from the settings the builder holds now.
            final NGDialog2 dialog = builder.build();
            // Example: the default autoDismiss true gives keep-open false.
            dialog.setKeepOpenOnConfirm(!autoDismiss);
            return dialog;
        }
    }
}
