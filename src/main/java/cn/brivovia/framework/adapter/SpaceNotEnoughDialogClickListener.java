/*
 * Handles clicks in the low-storage dialog. The left button reports 0 and closes the dialog; the
 * right button reports 1, opens the space manager screen with no arguments and closes the dialog.
 */
package cn.brivovia.framework.adapter;

import android.view.View;

import cn.brivovia.framework.stat.DownloadCleanStat;
import cn.brivovia.gamemanager.game.packagemanager.SpaceManagerFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class SpaceNotEnoughDialogClickListener implements OnDialogClickListener
{
    @Override
    public final void onClick(CustomDialog dialog, View view)
    {
        switch (view.getId())
        {
            case R.id.btn_left:
                DownloadCleanStat.reportCleanClick(0);
                dialog.close();
                break;
            case R.id.btn_right:
                DownloadCleanStat.reportCleanClick(1);
                GenericFramework.getInstance().getEnvironment().startFragment(SpaceManagerFragment.class.getName(), null);
                dialog.close();
                break;
            default:
                // Clicks on any other view are ignored and the dialog stays open.
                break;
        }
    }
}
