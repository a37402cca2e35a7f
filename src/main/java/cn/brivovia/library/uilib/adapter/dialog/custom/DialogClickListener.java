package cn.brivovia.library.uilib.adapter.dialog.custom;

/**
 * A click listener of a CustomDialog, under the name some screens use.
 */
public interface DialogClickListener extends OnDialogClickListener {
}
