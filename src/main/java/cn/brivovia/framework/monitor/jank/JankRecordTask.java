/*
 * Records one jank-rate sample. Each bit set in levelFlags sends an act_jank_rate stat event with
 * its level and increments and persists the matching daily counter on the owning callback's
 * monitor.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

/*package*/
final class JankRecordTask implements Runnable {

    final JankRateCallback owner;
    /**
     * Bit 0x01 means no jank (level 0), 0x02 means jank (level 1) and 0x04 means ANR (level 2).
     * The bits are tested independently, so a value of 0x06 reports both level 1 and level 2.
     */
    final int levelFlags;
    final com.uc.a.d stackTrace;

    JankRecordTask(JankRateCallback owner, int levelFlags, com.uc.a.d stackTrace) {
        this.owner = owner;
        this.levelFlags = levelFlags;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {

        // 无卡顿
        if ((levelFlags & 0x01) > 0) {
            WaEvent event = WaEvent.create("act_jank_rate");
            event.addParam("jank_level", "0");
            WaStatUtils.sendEvent("ctPerf", event);

            // Each counter is written to storage right after its increment, so the counts survive
            // a restart within the 24-hour window.
            owner.monitor.unJankNum++;
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_un_jank_num", owner.monitor.unJankNum);
        }

        // 存在卡顿
        if ((levelFlags & 0x02) > 0) {
            WaEvent event = WaEvent.create("act_jank_rate");
            event.addParam("jank_level", "1");
            WaStatUtils.sendEvent("ctPerf", event);

            owner.monitor.jankNum++;
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_jank_num", owner.monitor.jankNum);
            // Only jank samples append their stack trace, as one "Jank Point:" line per sample, to
            // jank_point.stacktrace, and only when the jank directory already exists.
            File file = AppUtil.getJankDir(BrivoViaClientApplication.getUpgradedApplication());
            if (file.exists()) {
                StringBuffer jankStr = new StringBuffer("");
                jankStr.append("Jank Point: ").append(stackTrace.toString()).append("\n");

                FileUtils2.appendText(file.getPath() + "/jank_point.stacktrace", jankStr.toString());
            }
        }

        // 存在ANR
        if ((levelFlags & 0x04) > 0) {
            WaEvent event = WaEvent.create("act_jank_rate");
            event.addParam("jank_level", "2");
            WaStatUtils.sendEvent("ctPerf", event);

            owner.monitor.anrNum++;
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_num", owner.monitor.anrNum);
        }
    }
}
