/*
 * Handles button clicks on the low-space dialog built by NoSpaceDialogTask. Each of the two
 * buttons reports the user's choice to the download and tracking stats, clears the shared flag and
 * releases the task's latch. The dialog is then dismissed for any clicked view. The flag array is
 * shared with NoSpaceDialogDismissListener, so the latch is counted down once whether the user
 * taps a button or closes the dialog another way.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.game.packagemanager.SpaceManagerFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elritia.wk.R;

final class NoSpaceDialogClickListener
        implements OnDialogClickListener {

    @Override
    public final void onClick(BaseDialog dialog, View view) {
        Map<String, String> map;
        // Only the left and right button ids release the latch here; any other id falls to default
        // and relies on the dismiss listener, since the flag stays true.
        switch (view.getId()) {
            case R.id.btn_left:
                map = new ConcurrentHashMap<String, String>(1);
                map.put("user_action", "CancelBySpace");
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
                StatManager.getInstance().recordWithThree("btn_nocapacitydlg", "all_all", "GB", "");
                // Clearing the flag before counting down tells the dismiss listener, which reads
                // the same array, not to count down a second time when dismiss() below runs.
                handled[0] = false;
                task.latch.countDown();
                break;

            default:
                break;
            case R.id.btn_right:
                map = new ConcurrentHashMap<String, String>(1);
                map.put("user_action", "ToSpaceManager");
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
                StatManager.getInstance().recordWithThree("btn_nocapacitydlg", "all_all", "QL", "");
                // Opens the space management screen with no arguments before the latch is
                // released, so the waiting side resumes only after that screen has been requested.
                GenericFramework.getInstance().getEnvironment().startFragment(SpaceManagerFragment.class.getName(), null);
                handled[0] = false;
                task.latch.countDown();
                break;
        }
        // Runs for every view id, including ids not matched by the switch.
        dialog.dismiss();
    }

    final NoSpaceDialogTask task;
    /**
     * One-element array shared with the dismiss listener; index 0 starts true and is set false by
     * a button click.
     */
    final boolean handled[];

    NoSpaceDialogClickListener(NoSpaceDialogTask nospacedialogtask, boolean flag[]) {
        task = nospacedialogtask;
        handled = flag;
    }
}
