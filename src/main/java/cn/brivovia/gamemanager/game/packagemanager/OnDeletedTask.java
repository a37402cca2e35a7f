/*
 * Finishes a successful data-package delete on the UI thread. It removes the item at the stored
 * position, refreshes the adapter and the content or empty state, closes the progress dialog, then
 * lowers the total size and records a stat with the freed size.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class OnDeletedTask extends BaseTask {
    final DeletePacketTask deleteTask;

    OnDeletedTask(DeletePacketTask deleteTask, String uniqueTag, ThreadType ioPriority) {
        super(uniqueTag, ioPriority);
        this.deleteTask = deleteTask;
    }

    @Override
    public final void run() {
        // The position is stored as an Object and parsed from its text, so a non-numeric value
        // throws NumberFormatException.
        int pos = Integer.parseInt(this.deleteTask.confirmCallback.position.toString());
        // An out-of-range position removes nothing, for example position 3 in a list of 3 items,
        // yet the size is still subtracted below.
        if (pos >= 0 && pos < this.deleteTask.confirmCallback.fragment.items.size()) {
            this.deleteTask.confirmCallback.fragment.items.remove(pos);
        }
        this.deleteTask.confirmCallback.fragment.adapter.notifyDataSetChanged();
        if (this.deleteTask.confirmCallback.fragment.items.size() > 0) {
            this.deleteTask.confirmCallback.fragment.stateController.showContent();
        } else {
            this.deleteTask.confirmCallback.fragment.stateController.showEmpty(this.deleteTask.confirmCallback.fragment.getString(R.string.data_package_empty_tips));
        }
        this.deleteTask.confirmCallback.fragment.progressDialog.dismiss();
        PacketManagerFragment.subtractTotalSize(this.deleteTask.confirmCallback.fragment, this.deleteTask.confirmCallback.item.packet.datapkgFileSize);
        StatManager.getInstance().recordWithSub("btn_deletedataapk", "azbgl_sjbgl", DensityUtil.formatSize(this.deleteTask.confirmCallback.item.packet.datapkgFileSize));
    }
}
