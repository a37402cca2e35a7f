package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * The default menu list: every row shown.
 */
public class GestureController extends DialogController {
}
