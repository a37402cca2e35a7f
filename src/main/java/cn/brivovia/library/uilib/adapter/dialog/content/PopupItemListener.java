/*
 * Callback for a chosen position in a FloatDialog's list, given the dialog and the index.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

public interface PopupItemListener {
    void onPositionClick(FloatDialog floatDialog, int i);
}
