/*
 * Background task that removes a game's data package once its app is gone: it checks the setting,
 * looks up the packet by package name, deletes its files, clears the extracted flag, and then
 * deletes the database record.
 */
package cn.brivovia.gamemanager.system.receiver;

import cn.brivovia.gamemanager.game.packagemanager.Packet;
import cn.brivovia.gamemanager.game.packagemanager.PacketDatabase;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadMode;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;

/**
 * 卸载游戏后，删除其数据包（设置"卸载游戏后删除安装包"打开时）：文件、解压标记和数据包记录，
 * 与数据包管理页的删除相同
 */
final class AutoDeletePacketTask extends BaseTask {
    final UninstallAutoDeletePacketReceiver receiver;
    final String packageName;

    AutoDeletePacketTask(UninstallAutoDeletePacketReceiver receiver, ThreadMode mode, String packageName) {
        super(mode);
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // The setting defaults to true, so when nothing is stored the package is deleted.
        if (!GlobalContext.getInstance().getStorage().getBoolean("pref_uninstall_auto_delete_pkg", true)) {
            return;
        }
        try {
            PacketDatabase packetDao = DbManager.getDao(PacketDatabase.class);
            Packet packet = packetDao.findPacketByPkgName(packageName);
            // No record for this package name means there is nothing to delete.
            if (packet == null) {
                return;
            }
            // The root entries are appended to the install path directly, so any separator must
            // already be in one of the two values.
            FileUtils2.deleteAll(new File(packet.datapkgInstallPath + packet.datapkgRootEntries));
            AppVersionStep.getInstance().getStorage().remove("pref_extracted_data_package_" + packageName);
            // The record is removed last, so if an earlier step throws, the record stays and a
            // later lookup can still find the packet.
            packetDao.deletePacket(packet.apkpkgId, packet.apkpkgName);
        } catch (Exception e) {
            // Any failure is logged and ends the task, and the remaining steps are skipped.
            StatLogger.logError(e);
        }
    }
}
