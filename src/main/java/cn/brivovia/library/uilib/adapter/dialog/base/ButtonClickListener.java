package cn.brivovia.library.uilib.adapter.dialog.base;

import android.view.View;

/**
 * Hears a click on a button of a dialog's content.
 */
public interface ButtonClickListener {
    void onButtonClick(BaseDialog dialog, View view);
}
