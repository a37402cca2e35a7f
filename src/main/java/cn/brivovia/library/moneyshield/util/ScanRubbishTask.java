/*
 * Background scan started by CleanAlarmEvent. It runs a ClearService junk scan and zeroes the
 * result if it is below the configured threshold. It stores the size, broadcasts it in a
 * "base_biz_shield_garbage_scaned" notification, and flags the float window when any size remains.
 */
package cn.brivovia.library.moneyshield.util;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.stat.log.StatLogger;

final class ScanRubbishTask extends BaseTask {
    final CleanAlarmEvent owner;

    ScanRubbishTask(CleanAlarmEvent alarmEvent, ThreadType threadType) {
        super(threadType);
        this.owner = alarmEvent;
    }

    @Override
    public final void run() {
        StatLogger.debug("qd### Scan rubbish begin");

        long rubbishSize =  ClearService.scanJunk(ClearService.jobFlagsMask,
                BrivoViaClientApplication.getUpgradedApplication()).totalBytes;

        // The threshold is configured in MB and converted to bytes; for example, 100 becomes
        // 104,857,600.
        long threshold = DynamicConfig.getInstance().getLong("qd_background_clean_threshold") * 1024L * 1024L;
        StatLogger.debug("qd###  Scan rubbish end. \n Rubbish size = "
                + SizeFormatter.formatSize(BrivoViaClientApplication.getUpgradedApplication(), rubbishSize));
        // A result below the threshold counts as no junk, so the stored size, the notification and
        // the float flag all see 0.
        if (rubbishSize < threshold) {
            rubbishSize = 0;
        }

        AppVersionStep.getInstance().getStorage().putLong("prefs_key_rubbish_size", rubbishSize);

        BizMessage msg = BizMessage.create("base_biz_shield_garbage_scaned",
                new BundleBuilder()
                        .putLong("size", rubbishSize)
                        .bundle);
        GenericFramework.getInstance().getEnvironment().sendNotification(msg);

        // 保存此次扫描的结果是否需要显示悬浮窗口
        if (rubbishSize > 0) {
            // The flag is only ever set to true here. A later scan below the threshold leaves an
            // earlier true in place.
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_need_show_clean_float", true);
        }

    }
}
