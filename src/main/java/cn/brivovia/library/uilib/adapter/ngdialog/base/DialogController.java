package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * List content chosen by a menu's style (see DialogFactory.STYLE_DEFAULT and STYLE_LIST).
 */
public abstract class DialogController extends ListDialogView {
}
