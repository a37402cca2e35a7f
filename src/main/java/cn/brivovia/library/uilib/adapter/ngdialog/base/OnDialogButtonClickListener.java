package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * The same button listener under the name some callers use.
 */
public interface OnDialogButtonClickListener extends OnDialogClickListener {
}
