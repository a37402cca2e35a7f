package cn.brivovia.library.uilib.adapter.dialog.base;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

/**
 * The dialog under its common name; see BaseDialog.
 */
public class CommonDialog extends BaseDialog {

    protected CommonDialog(CustomDialog.DialogBuilder<?> params) {
        super(params);
    }
}
