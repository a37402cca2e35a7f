package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * The list content under the name callers use.
 */
public class ListHolder extends ListDialogView {
}
