package cn.brivovia.library.uilib.adapter.dialog.custom.base;

import android.content.Context;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

/**
 * The settings of a CustomDialog given through chained setters.
 */
public class DialogBuilder<T> extends CustomDialog.DialogBuilder<T> {

    public DialogBuilder(Context context) {
        super(context);
    }

    /** The content view, as a content builder's build() returns it. */
    public DialogBuilder<T> setContentBuilder(View content) {
        this.contentView = content;
        return this;
    }

    /** Margins in pixels around the content. */
    public DialogBuilder<T> setLayoutParams(int left, int top, int right, int bottom) {
        setMargins(left, top, right, bottom);
        return this;
    }

    public DialogBuilder<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder<T> setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder<T> setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Any of the click listener forms CustomDialog dispatches to (OnDialogClickListener,
     * OnDialogButtonClickListener, DialogCallback, View.OnClickListener).
     */
    public DialogBuilder<T> setCallback(Object callback) {
        this.clickListener = callback;
        return this;
    }

    public DialogBuilder<T> setDismissCallback(CustomDialog.OnDismissListener callback) {
        this.dismissListener = callback;
        return this;
    }

    public DialogBuilder<T> setGravity(Enum<?> gravity) {
        this.gravity = gravity;
        return this;
    }
}
