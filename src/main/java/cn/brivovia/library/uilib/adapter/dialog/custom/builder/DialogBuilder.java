package cn.brivovia.library.uilib.adapter.dialog.custom.builder;

import android.content.Context;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

/**
 * The settings of a CustomDialog that callers set through its public fields.
 */
public class DialogBuilder<T> extends CustomDialog.DialogBuilder<T> {

    public DialogBuilder(Context context) {
        super(context);
    }
}
