/*
 * Handles any click on the storage-unavailable dialog the same way: reports a cancel caused by
 * missing storage, dismisses the dialog and releases the owner's latch.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StorageUnavailableListener
        implements OnDialogClickListener {

    final NoStorageDialog owner;

    @Override
    public final void onClick(BaseDialog dialog, View view) {
        // The view id is never checked, so every button leads to the same cancel report and latch
        // release.
        Map<String, String> map = new ConcurrentHashMap<String, String>(1);
        map.put("user_action", "CancelByStorageUnavailable");
        DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
        dialog.dismiss();
        // Released after the dismiss, so code waiting on the latch resumes with the dialog already
        // closed.
        owner.latch.countDown();
    }

    StorageUnavailableListener(NoStorageDialog dialog) {
        owner = dialog;
    }
}
