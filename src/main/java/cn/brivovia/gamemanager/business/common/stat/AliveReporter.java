/*
 * Sends a periodic "alive" tech log from the main process and, on the first three ticks, a
 * "core_alive" log measuring time since the stored main launch time. The holder class creates the
 * singleton on the first getInstance call, and the constructor starts a one-minute CountDownTimer
 * only in the main process. reportAlive can also be called directly with another source label.
 */
package cn.brivovia.gamemanager.business.common.stat;

import android.os.CountDownTimer;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.TopActivityUtils;

public class AliveReporter {

    private static final long INTERVAL_MS = 1 * 60 * 1000;
    private int tickCount = 0;

    private AliveReporter() {
        // The timer field initializer has already run before this body, so timer is set when start
        // is called.
        if (IPCProcessState.getInstance().isMainProcess()) {
            timer.start();
        }
    }

    public static AliveReporter getInstance() {
        return AliveHolder.INSTANCE;
    }

    /**
     * With Integer.MAX_VALUE ms in total and a one-minute interval, onTick fires about every
     * minute for roughly 24.8 days.
     */
    private CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, INTERVAL_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
            getInstance().reportAlive("alarm");
            // tickCount is raised before reporting, so the three core reports carry counts 1, 2
            // and 3; later ticks send only the alive log.
            if (tickCount < 3) {
                tickCount++;
                long launchTime = GlobalContext.getInstance().getStorage().getLong("prefs_key_main_launch_time", 0L);
                if (launchTime > 0) {
                    long timeGap = System.currentTimeMillis() - launchTime;
                    if (DateUtil.isSameDayAsNow(launchTime)) {
                        reportCoreAlive("same_day", 0, timeGap, tickCount);
                    } else if (timeGap > 0) {
                        // Whole days elapsed, rounded down: a gap of 90,000,000 ms gives 1. A
                        // launch time on another day that is not in the past gives timeGap <= 0
                        // and no report.
                        int gap = (int) (timeGap / (24 * 60 * 60 * 1000));
                        reportCoreAlive("different_day", gap, timeGap, tickCount);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
        }
    };

    public void reportAlive(String source) {
        // Failures are caught and logged so a logging error does not escape the timer callback.
        try {
            BizLogBuilder.ofTech("alive")
                    .put("k1", IPCProcessState.getInstance().getProcessName())
                    .put("k2", source)
                    .put("k3", TopActivityUtils.isAppInForeground(GlobalContext.getInstance().getApplication()))
                    .commit();
        } catch (Throwable e) {
            StatLogger.NgLog.error(e);
        }
    }

    public void reportCoreAlive(String reportReason, int gap, long timeGap, int tickCount) {
        try {
            BizLogBuilder.ofTech("core_alive")
                    .put("k1", IPCProcessState.getInstance().getProcessName())
                    .put("k2", reportReason)
                    .put("k3", TopActivityUtils.isAppInForeground(GlobalContext.getInstance().getApplication()))
                    .put("k4", gap)
                    .put("k5", String.valueOf(timeGap))
                    .put("k6", String.valueOf(tickCount))
                    .commit();
        } catch (Throwable e) {
            StatLogger.NgLog.error(e);
        }
    }


    private static class AliveHolder {
        private static final AliveReporter INSTANCE = new AliveReporter();
    }
}
