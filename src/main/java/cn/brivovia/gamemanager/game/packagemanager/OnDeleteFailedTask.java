/*
 * Runs on the UI thread after DeletePacketTask fails: it closes the fragment's progress dialog and
 * shows a retry toast, leaving the list and the sizes unchanged.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

final class OnDeleteFailedTask extends BaseTask {
    final DeletePacketTask deleteTask;

    OnDeleteFailedTask(DeletePacketTask deleteTask, String uniqueTag, ThreadType ioPriority) {
        super(uniqueTag, ioPriority);
        this.deleteTask = deleteTask;
    }

    @Override
    public final void run() {
        this.deleteTask.confirmCallback.fragment.progressDialog.dismiss();
        DensityUtil.showToast("删除失败,请重试");
    }
}
