/*
 * Registers a repeating alarm event that, at most once per hour, broadcasts a framework
 * notification asking other code to check for a new dynamic update version. The anonymous
 * IAlarmEvent keeps its own last-check time. The alarm controller asks checkTime whether the event
 * is due, then calls handleAlarmEvent, which sends the notification and records the time. Nothing
 * happens until startDynamicUpdateAlarm is called.
 */
package cn.brivovia.gamemanager.business.common.upgrade.util;

import android.content.Context;
import android.os.Parcel;

import cn.brivovia.gamemanager.business.common.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.business.common.alarm.BrivoViaAlarmController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NLog;

public class DynamicUpdateAlarm {

    /**
     * afu alarm ID
     */
    private static final int AFU_ALARM_ID = 1017;
    /**
     * 检查更新的时间间隔
     */
    private static final long checkIntervalMillis = 1000 * 60 * 60;
    /**
     * 缓存的最新afu version在SP中的key
     */
    private static final String savedAfuVersionKey = "sp_key_saved_afu_version";

    public static void prepare(Context context) {
    }

    /**
     * 启动afu定时检测update版本任务
     */
    public static void startDynamicUpdateAlarm() {
        BrivoViaAlarmController.registerAlarmEvent(AFU_ALARM_ID, new IAlarmEvent() {
            // Starts at zero, so the first checkTime after registration is always due. It is only
            // updated in handleAlarmEvent, so a due check that is never handled stays due.
            private long lastCheckTime;

            @Override
            public boolean checkTime(int i) {
                if (i == AFU_ALARM_ID) {

                    boolean result = System.currentTimeMillis() - lastCheckTime >= checkIntervalMillis;

                    if (!result) {
                        // 60min以内不再次检测
                        return false;
                    }

                    return true;
                }

                return false;
            }

            @Override
            public void handleAlarmEvent(int i) {

                if (i == AFU_ALARM_ID) {

                    NLog.d("CheckDynamicUpdateController afu alarm event came...");
                    Framework.getInstance().getEnvironment().sendNotification("check_new_dynamic_update_version");
                    lastCheckTime = System.currentTimeMillis();
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int i) {

            }
        });
    }
}
