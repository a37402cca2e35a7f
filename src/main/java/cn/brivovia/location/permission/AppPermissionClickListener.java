/*
 * Handles actions on the app-permission dialog. When the held view has the right-button id, it
 * records a stat event and opens the ROM-specific permission screen through the application
 * context. Any other id does nothing.
 */
package cn.brivovia.location.permission;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.NGDialog;
import cn.brivovia.library.util.roms.RomUtil;

import elritia.wk.R;

final class AppPermissionClickListener implements NGDialog.ActionListener {

    final AppPermissionCallback callback;
    final View clickedView;

    AppPermissionClickListener(AppPermissionCallback callback, View clickedView) {
        this.callback = callback;
        this.clickedView = clickedView;
    }

    @Override
    public void onClick() {
        int viewId = this.clickedView.getId();
        // The id checked belongs to the view captured at bind time, which AppPermissionCallback
        // passes as the dialog's root view.
        switch (viewId) {
            case R.id.btn_right: {
                StatManager.getInstance().recordArgs("btn_lbsright", "all_dt-fj");
                RomUtil.showPermissionActivity(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext());
                break;
            }
            default: {
                break;
            }

        }
    }

}
