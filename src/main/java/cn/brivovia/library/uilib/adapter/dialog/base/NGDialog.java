/*
 * Routes each click on the dialog's content to a listener. deliverClick first tells the builder's
 * ready and bind listeners, which may set clickListener. If clickListener is set, it takes the
 * click; otherwise the builder's listener is tested against the listener interfaces in a fixed
 * order.
 */
package cn.brivovia.library.uilib.adapter.dialog.base;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

/**
 * The dialog every builder makes: it is a BaseDialog, CommonDialog and Dialog at once, and gives
 * each click to the listener in the form it was written for.
 */
public class NGDialog extends Dialog {

    /**
     * The action of a click; set for each click by the bind listener.
     */
    public interface ActionListener extends Dialog.DialogClickListener {
    }

    public NGDialog(CustomDialog.DialogBuilder<?> params) {
        super(params);
    }

    public void setActionListener(ActionListener listener) {
        // This writes the inherited clickListener, so an action listener and a Dialog click
        // listener replace each other.
        this.clickListener = listener;
    }

    @Override
    protected boolean deliverClick(Object listener, View view) {
        CustomDialog.DialogBuilder<?> params = getParams();
        if (params instanceof BaseDialog.DialogBuilder) {
            BaseDialog.DialogBuilder<?> builder = (BaseDialog.DialogBuilder<?>) params;
            if (builder.readyListener != null) {
                builder.readyListener.onDialogReady(this, view);
            }
            if (builder.bindListener != null) {
                builder.bindListener.onBind(this, view);
            }
        }
        // clickListener is not cleared here, so later clicks also go to it unless a ready or bind
        // listener changes it.
        if (clickListener != null) {
            clickListener.onClick();
            return true;
        }
        // The first matching form wins, so a listener implementing two of these interfaces is
        // called only through the earlier one.
        if (listener instanceof cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener) {
            ((cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener) listener)
                    .onClick((CommonDialog) this, view);
        } else if (listener instanceof OnDialogClickListener) {
            ((OnDialogClickListener) listener).onClick((BaseDialog) this, view);
        } else if (listener instanceof ButtonClickListener) {
            ((ButtonClickListener) listener).onButtonClick(this, view);
        } else if (listener instanceof DialogActionListener) {
            ((DialogActionListener) listener).onAction(this, view);
        } else if (listener instanceof Dialog.DialogClickListener) {
            ((Dialog.DialogClickListener) listener).onClick();
        } else {
            return false;
        }
        return true;
    }
}
