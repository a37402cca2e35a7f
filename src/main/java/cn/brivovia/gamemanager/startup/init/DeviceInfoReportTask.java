/*
 * Collects the device's RAM total, storage total and CPU core count when run, and records them as
 * one "user_device_info" event through the stat manager.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StorageUtil;

final class DeviceInfoReportTask implements InitTask {
    final DirCache host;

    DeviceInfoReportTask(DirCache host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        AfuBaseApplication ctx = BrivoViaClientApplication.getUpgradedApplication();

        // The storage figure is multiplied by 1024 before reporting, so a getTotalStorageSizeMb
        // result of 32 is sent as "32768".
        long totalStorageSize = StorageUtil.getTotalStorageSizeMb(ctx) * 1024L;
        // All three fields are numbers turned into strings under fixed keys.
        StatEvent event = new StatEvent.StatEventBuilder("user_device_info")
                .field("ram_total", String.valueOf(FileUtils2.getMemTotalKb()))
                .field("storage_total", String.valueOf(totalStorageSize))
                .field("cpu_cores", String.valueOf(DensityUtil.getCoreCount()))
                .build();
        StatManager.getInstance().recordInfo(event);
    }
}
