/*
 * Performs a deletion confirmed through DeleteConfirmCallback. It clears the package's
 * extracted-data preference and its database row, then posts OnDeletedTask to the UI thread, or
 * OnDeleteFailedTask if any step throws.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

final class DeletePacketTask extends BaseTask {
    final DeleteConfirmCallback confirmCallback;

    DeletePacketTask(DeleteConfirmCallback confirmCallback, Class uniqueTag, ThreadType ioPriority) {
        super(uniqueTag, ioPriority);
        this.confirmCallback = confirmCallback;
    }

    @Override
    public final void run() {
        try {
            FileUtils2.isCached(this.confirmCallback.item.packet.datapkgInstallPath + "/" + this.confirmCallback.item.packet.datapkgRootEntries);
            // The preference key is built from the package name of the list item's packet.
            AppVersionStep.getInstance().getStorage().remove("pref_extracted_data_package_" + this.confirmCallback.item.packet.apkpkgName);
            // The database row is removed only when the callback carries a packet, and its id and
            // package name must both match.
            if (this.confirmCallback.packet != null) {
                this.confirmCallback.fragment.packetDao.deletePacket(this.confirmCallback.packet.apkpkgId, this.confirmCallback.packet.apkpkgName);
            }
            TaskExecutor.postToUi(new OnDeletedTask(this, "PacketManagerFragment[onConfirm#run1]", ThreadType.UI));
        } catch (Exception e) {
            StatLogger.logError(e);
            TaskExecutor.postToUi(new OnDeleteFailedTask(this, "PacketManagerFragment[onConfirm#run2]", ThreadType.UI));
        }
    }
}
