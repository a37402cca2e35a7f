/*
 * Callback for a click on a view inside a FloatDialog, given both the dialog and the view.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(FloatDialog floatDialog, View view);
}
