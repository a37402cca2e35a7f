/*
 * Starts the app, fires every scheduled alarm whose repeat interval is five minutes, then checks
 * that a nonzero last-time value is stored in the app's preferences.
 */
package cn.brivovia.gamemanager.module.alarm;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repeating five-minute alarm that the alarm controller sets at the start: the system delivers
 * it to the app's receiver, which records the day's survival stat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "alarmreceivertest")
public class AlarmReceiverTest {
    @Rule
    public final GameScreens app = new GameScreens();

    @Test
    public void theRepeatingAlarmReachesItsReceiver() {
        app.start();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // 5 * 60 * 1000 is 300000 ms, and an alarm with any other interval is left unfired.
            if (alarm.interval == 5 * 60 * 1000) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        // Runs the tasks queued on the main looper, so work the fired alarm posts there finishes
        // before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A default of 0 makes a missing key fail the same way as a stored zero.
        assertNotEquals(0L, AppVersionStep.getInstance().getPreferences().getLong("upload_info_and_process_survive_last_time", 0L));
    }
}
