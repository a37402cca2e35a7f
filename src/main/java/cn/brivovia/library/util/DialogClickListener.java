/*
 * Adapts a plain click listener into a CommonDialog action listener that closes the dialog on any
 * button and forwards only the confirm button.
 */
package cn.brivovia.library.util;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.DialogActionListener;

import elritia.wk.R;

final class DialogClickListener implements DialogActionListener {
    final View.OnClickListener clickListener;

    DialogClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onAction(CommonDialog dialog, View view) {
        // Dismissal comes first for every id, so the other buttons still close the dialog.
        dialog.dismiss();
        // only the right (confirm) button forwards the click
        switch (view.getId()) {
            default:
                return;
            case R.id.btn_right:
                this.clickListener.onClick(view);
        }
    }
}
