/*
 * Handles actions on the system-location dialog. When the held view has the right-button id, it
 * records a stat event and opens the system location-source settings screen. Any other id does
 * nothing.
 */
package cn.brivovia.location.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.NGDialog;

import elritia.wk.R;

final class SystemLocationClickListener implements NGDialog.ActionListener {

    final SystemLocationCallback callback;
    final View clickedView;

    SystemLocationClickListener(SystemLocationCallback callback, View clickedView) {
        this.callback = callback;
        this.clickedView = clickedView;
    }

    @Override
    public void onClick() {
        switch (this.clickedView.getId()) {
            case R.id.btn_right: {
                StatManager.getInstance().recordArgs("btn_phonelbsright", "all_dt-fj");
                Context context = BrivoViaClientApplication.getUpgradedApplication().getApplicationContext();

                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The start comes from the application context rather than an activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK, and without it startActivity throws.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            }
            default: {
                break;
            }
        }
    }

}
