package cn.brivovia.library.uilib.adapter.dialog.base;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

/**
 * The dialog with a dialog-level click listener that a ready listener sets for each click; see
 * BaseDialog.
 */
public class Dialog extends CommonDialog {

    /**
     * A click on one of the dialog's buttons; the clicked view is the one the ready listener got.
     */
    public interface DialogClickListener {
        void onClick();
    }

    /**
     * When set, the clicks go here instead of to the builder's listener.
     */
    public DialogClickListener clickListener;

    protected Dialog(CustomDialog.DialogBuilder<?> params) {
        super(params);
    }

    /**
     * Sends the buttons' clicks to the dialog again, after clickListener changed.
     */
    public void setupButtons() {
        bindContentClicks();
    }
}
