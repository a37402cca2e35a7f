/*
 * When the system-location dialog binds, installs a click handler that holds the dialog's root
 * view.
 */
package cn.brivovia.location.permission;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.OnDialogBindListener;

final class SystemLocationCallback implements OnDialogBindListener {

    @Override
    public void onBind(NGDialog ngDialog, View rootView) {
        ngDialog.setActionListener(new SystemLocationClickListener(this, rootView));
    }
}
