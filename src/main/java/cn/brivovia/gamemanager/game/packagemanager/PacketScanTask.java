/*
 * Background pass over cached packets, used when there is no network. Each packet whose file still
 * exists adds its size to the fragment's totalSize and becomes a PacketItem. Installed games are
 * added directly with no icon; the rest go through addOfflinePacketItem with a locally cached
 * icon. The finished list goes to PacketSortTask on the UI thread.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PacketScanTask extends BaseTask {
    final PacketManagerFragment fragment;
    final List packets;

    PacketScanTask(PacketManagerFragment fragment1, String s, ThreadType threadtype, List list) {
        super(s, threadtype);
        fragment = fragment1;
        packets = list;
    }

    @Override
    public final void run() {
        List packetItems = new ArrayList<PacketItem>();
        Packet packetDb;
        for (Iterator iterator = packets.iterator(); iterator.hasNext(); ) {

            packetDb = (Packet) iterator.next();

            // For example, install path /sdcard/a and root entry x.dat give /sdcard/a/x.dat; a
            // packet whose file is missing adds neither an item nor its size.
            String apkPath = packetDb.datapkgInstallPath + "/" + packetDb.datapkgRootEntries;

            File file = new File(apkPath);
            if (!file.exists()) {
                continue;
            }

            fragment.totalSize = fragment.totalSize + packetDb.datapkgFileSize;
            if (fragment.isPackageInstalled(packetDb.apkpkgName)) {
                synchronized (PacketManagerFragment.scanLock) {
                    packetItems.add(new PacketItem(packetDb, null, 1, 1));
                }
            } else {
                fragment.addOfflinePacketItem(packetDb, packetItems);
            }
        }
        // Posted to the UI thread because the result list ends up in views; it may be empty if no
        // cached file still exists.
        TaskExecutor.executeOnUi(new PacketSortTask(this, "PacketManagerFragment[initPacketsWhenNetWorkUnavailable#run]", ThreadType.UI, packetItems));
    }
}
