/*
 * Click handler for the dialog that reports the collection limit: a click on btn_left dismisses
 * the dialog, and any other view is ignored.
 */
package cn.brivovia.library.emoticon.ui;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class CollectDialogButtonListener implements OnDialogClickListener {
    final CollectItemClickListener listener;

    CollectDialogButtonListener(CollectItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(CustomDialog dialog, View clickView) {
        // Clicks on views other than btn_left leave the dialog open here.
        switch (clickView.getId()) {
            case R.id.btn_left:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
