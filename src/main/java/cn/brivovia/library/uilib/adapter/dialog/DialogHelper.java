/*
 * Provides a small builder over NGDialog2.Builder. Title, content view, confirm text, the cancel
 * button and cancelability pass straight through, while the keep-open flag and the back callback
 * wait in fields until create(). There the flag is applied to the built NGDialog2, and a key
 * listener that reports the back key is installed only when a callback was given.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;

/**
 * Builds a titled dialog around a content view with the common dialog buttons (see NGDialog2).
 */
public final class DialogHelper {

    /**
     * Not instantiable; only the nested builder is used.
     */
    private DialogHelper() {
    }

    /** Hears the back key pressed while the dialog shows. */
    public interface DialogCallback {
        /**
         * Runs when the key is released; the dialog's own back handling still runs after it.
         */
        void onBackPressed();
    }

    public static final class DialogBuilder {
        private final NGDialog2.Builder builder;
        /**
         * Applied at create() even when never set, as false.
         */
        private boolean keepOpenOnConfirm;
        private DialogCallback callback;

        public DialogBuilder(Context context) {
            builder = new NGDialog2.Builder(context);
        }

        public DialogBuilder setContentView(View view) {
            builder.setContentView(view);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder hideCancelButton() {
            builder.showCancelButton(false);
            return this;
        }

        public DialogBuilder setConfirmText(CharSequence text) {
            builder.setConfirmText(text);
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** keepOpenOnConfirm: the confirm button leaves the dialog open; the callback hears the back key. */
        public DialogBuilder setCallback(boolean keepOpenOnConfirm, DialogCallback callback) {
            this.keepOpenOnConfirm = keepOpenOnConfirm;
            this.callback = callback;
            return this;
        }

        /**
         * Each call builds a new NGDialog2 from the same underlying builder.
         */
        public Dialog create() {
            NGDialog2 dialog = builder.create();
            dialog.setKeepOpenOnConfirm(keepOpenOnConfirm);
            // Copied to a final local, so this dialog keeps the callback set before create(); a
            // later setCallback changes only dialogs created afterwards.
            final DialogCallback cb = callback;
            if (cb != null) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Only ACTION_UP counts, so one press calls back once rather than on both
                        // the down and up events.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            cb.onBackPressed();
                        }
                        // Returning false leaves the event to the dialog, which still handles back
                        // itself, for example cancelling when cancelable.
                        return false;
                    }
                });
            }
            return dialog;
        }
    }
}
