/*
 * Turns the package list delivered in a Bundle into list items on the thread type it is given,
 * then posts ShowPacketsTask to add them to the fragment. Each packet adds its size to the
 * fragment's total and is written to the packet cache table, but only packets whose root entry
 * exists on disk become items.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class LoadPacketsTask extends BaseTask {
    final Bundle bundle;
    final PacketManagerFragment fragment;

    LoadPacketsTask(PacketManagerFragment fragment, String uniqueTag, ThreadType ioPriority, Bundle bundle) {
        super(uniqueTag, ioPriority);
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        List showPackets = new ArrayList();
        // With no bundle, nothing is posted, so the list and the total size stay as they were.
        if (this.bundle != null) {
            // The class loader is set so that the Parcelable Packet entries can be unmarshalled
            // from the Bundle.
            this.bundle.setClassLoader(PacketManagerFragment.class.getClassLoader());
            ArrayList packets = this.bundle.getParcelableArrayList("data_package_infos");
            // The total is rebuilt from zero and counts every packet, including those that are not
            // shown.
            this.fragment.totalSize = 0;
            Iterator it = packets.iterator();
            while (it.hasNext()) {
                Packet packet = (Packet) it.next();

                File file = new File(new StringBuilder(String.valueOf(packet.datapkgInstallPath)).append("/").append(packet.datapkgRootEntries).toString());

                PacketManagerFragment packetManagerFragment = this.fragment;
                packetManagerFragment.totalSize += packet.datapkgFileSize;

                if (file.exists()) {
                    // An installed package gets a PacketItem here; any other is passed to
                    // addPacketItem together with the output list.
                    if (PacketManagerFragment.isPackageInstalled(this.fragment, packet.apkpkgName)) {
                        showPackets.add(new PacketItem(packet, null, 1, 1));
                    } else {
                        PacketManagerFragment.addPacketItem(this.fragment, packet, showPackets);
                    }
                }
                this.fragment.packetDao.saveCachePacket(packet);
            }
            TaskExecutor.postToUi(new ShowPacketsTask(this, "PacketManagerFragment[onRequestFinished]", ThreadType.UI, showPackets));
        }
    }
}
