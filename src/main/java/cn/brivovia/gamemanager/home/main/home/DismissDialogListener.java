/*
 * Dialog click listener that only dismisses the dialog, whatever view was clicked. It serves the
 * bind-limit notice.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener;

final class DismissDialogListener implements DialogClickListener {
    DismissDialogListener() {
    }

    @Override
    public void onClick(CommonDialog dialog, View v) {
        dialog.dismiss();
    }
}
