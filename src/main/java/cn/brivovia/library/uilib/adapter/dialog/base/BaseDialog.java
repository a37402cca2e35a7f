package cn.brivovia.library.uilib.adapter.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

/**
 * A CustomDialog under the name of the base dialog package. The dialogs of this package
 * (BaseDialog, CommonDialog, Dialog, NGDialog) are one dialog under several names: each extends
 * the one before, and every builder makes an NGDialog, so that a listener written for any of the
 * names takes it.
 */
public class BaseDialog extends CustomDialog {

    /**
     * Told once, when the dialog closed.
     */
    public interface OnClosedListener {
        void onClosed();
    }

    private OnClosedListener closedListener;

    protected BaseDialog(CustomDialog.DialogBuilder<?> params) {
        super(params);
        if (params instanceof DialogBuilder && !((DialogBuilder<?>) params).dismissOnBackKey) {
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    @Override
    protected void onDialogDismissed() {
        OnClosedListener listener = closedListener;
        if (listener != null) {
            closedListener = null;
            listener.onClosed();
        }
    }

    /**
     * The settings of a dialog of this package, set through public fields like CustomDialog's.
     */
    public static class DialogBuilder<T> extends CustomDialog.DialogBuilder<T> {
        /**
         * Told of each click before the listener, with the clicked view; it may give the dialog
         * its click listener for that click.
         */
        public DialogReadyListener readyListener;
        /**
         * Like readyListener, for the NGDialog name: it may set the dialog's action listener.
         */
        public OnDialogBindListener bindListener;
        /** false: the back key leaves the dialog open. */
        public boolean dismissOnBackKey = true;
        public boolean showAnimation = true;

        public DialogBuilder(Context context) {
            super(context);
        }

        @Override
        public NGDialog build() {
            return new NGDialog(this);
        }

        @Override
        public NGDialog create() {
            return build();
        }
    }
}
