/*
 * Registers alarm type 1016 with the alarm controller to drive a background junk scan. checkTime
 * lets the alarm through only when the background clean switch is on and the configured interval
 * has passed since the last allowed check, and it then records that check time. handleAlarmEvent
 * then requires that the clean dialog was not shown within the configured hours, that the current
 * hour is in the allowed range and that the stored forbid time has passed. It then scans on a
 * TaskRunner thread and leaves the junk size and a show flag in global storage for other code to
 * read.
 */
package cn.brivovia.moneyshield.util;

import android.os.Parcel;

import cn.brivovia.gamemanager.business.common.alarm.AlarmTimeUtil;
import cn.brivovia.gamemanager.business.common.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.business.common.alarm.BrivoViaAlarmController;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.moneyshield.model.config.MoneyShieldConfig;
import cn.brivovia.moneyshield.service.ClearService;

/**
 * 后台扫描弹窗提醒可清理垃圾的闹钟设置
 */
public class CleanAlarmRegistrar {

    /**
     * Storage key for the time of the last check that passed; it is read through AlarmTimeUtil and
     * written back in checkTime.
     */
    private static final String KEY_LAST_SCAN_TIME = "prefs_key_last_clean_alarm_time";

    public static void registerCleanAlarm() {
        BrivoViaAlarmController.registerAlarm(1016, new IAlarmEvent() {
            @Override
            public boolean checkTime(int alarmType) {
                NgLog.debug("qd### registerCleanAlarm checkTime: " + alarmType);
                // When the switch is off, false is returned for every alarm type and no timestamp
                // is written.
                if (!MoneyShieldConfig.getBackgroundCleanOpen()) {
                    NgLog.debug("qd### switch is closed, end!");
                    return false;
                }
                boolean isAvailable = false;
                if (alarmType == 1016) {
                    // 检查距上次检查是否已超过间隔
                    boolean delay = AlarmTimeUtil.isIntervalPassed(KEY_LAST_SCAN_TIME, 0L,
                            MoneyShieldConfig.getCleanAlarmTimeInterval() * 1000);
                    isAvailable = delay;
                    NgLog.debug("qd### check could scan result:" + delay);
                    if (delay) {
                        NgLog.debug("qd### save check timestamp");

                        // 保存这次检查完成的时间
                        GlobalContext.getInstance().getStorage().putLong(KEY_LAST_SCAN_TIME, System.currentTimeMillis());
                    }
                }
                return isAvailable;
            }

            @Override
            public void handleAlarmEvent(int alarmType) {
                if (alarmType == 1016) {
                    // 检查距上次显示桌面入口是否未满指定小时数
                    int hours = MoneyShieldConfig.getCleanDialogShowTimeInterval();
                    long latestShowDesktopDialogTimestamp = GlobalContext.getInstance().getStorage().getLong("prefs_key_clean_window_show_time", 0L);
                    // The 60L makes the product a long, e.g. 24 hours gives 86,400,000 ms; a
                    // stored 0 means "never shown", which always passes.
                    if ((System.currentTimeMillis() - latestShowDesktopDialogTimestamp) < hours * 60L * 60 * 1000) {
                        NgLog.debug("qd### It is not over %d hours since last seen the desktop dialog", hours);
                        return;
                    }

                    int availableStartHour = MoneyShieldConfig.getBackgroundCleanTimeRangeStart();
                    int availableEndHour = MoneyShieldConfig.getBackgroundCleanTimeRangeEnd();
                    if (!DateTimeUtil.isHourInRange(System.currentTimeMillis(), availableStartHour, availableEndHour)) {
                        NgLog.debug("qd### It is not in available time range, end. \n Available time range is:" + availableStartHour + " -- " + availableEndHour);
                        return;
                    }

                    // 是否允许静默时间段，即在一段时间内，无法弹出后台扫描弹窗提示
                    long availableStartTimestamp = GlobalContext.getInstance().getStorage().getLong("prefs_key_clean_forbid_time", 0L);
                    // The forbid value is a moment up to which nothing runs; the default 0 never
                    // blocks.
                    if (System.currentTimeMillis() < availableStartTimestamp) {
                        NgLog.debug("qd### It is not in available time. \n Available time is :" + DateUtil.formatCompactTimestamp(availableStartTimestamp));
                        return;
                    }

                    // 开始后台扫描垃圾
                    TaskRunner.execute(new Runnable() {

                        @Override
                        public void run() {
                            NgLog.debug("qd### Scan rubbish begin");

                            long size = ClearService.scanQuick(ClearService.quickMask, GlobalContext.getInstance().getApplication()).getTotalSize();

                            // 以MB为单位
                            long sizeThreshold = MoneyShieldConfig.getBackgroundCleanThreshold() * 1024L * 1024L;

                            NgLog.debug("qd###  Scan rubbish end. \n Rubbish size = " + SizeFormatter.formatSize(GlobalContext.getInstance().getApplication(), size));

                            // A size below the threshold is stored as 0, which overwrites the last
                            // result and keeps the flag below from being set.
                            if (size < sizeThreshold) {
                                size = 0;
                            }

                            GlobalContext.getInstance().getStorage().putLong("prefs_key_rubbish_size", size);

                            // The flag is only ever set to true here; clearing it is left to
                            // whoever shows the float.
                            if (size > 0) {
                                GlobalContext.getInstance().getStorage().putBoolean("prefs_key_need_show_clean_float", true);
                            }
                        }
                    });
                }
            }

            // The Parcelable methods write nothing, so a parcelled copy of this event carries no
            // state.
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                //do nothing
            }

            @Override
            public int describeContents() {
                return 0;
            }
        });
    }
}
