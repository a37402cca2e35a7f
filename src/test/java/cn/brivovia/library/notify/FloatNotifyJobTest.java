/*
 * Runs the whole app under Robolectric and checks the float notices it shows when sent to the
 * background. The cases cover an install offer for a finished but uninstalled download, a clean-up
 * prompt after a junk scan, a forbid period after the prompt is dismissed too often, and no prompt
 * while the app stays in front. Each case first calls start, which prepares the device and clicks
 * past the two start-up dialogs. It then seeds the stores and database the notice checks read, and
 * then either backgrounds the activity or fires the five-minute alarm. Waits use SnsApp.idle or
 * SnsApp.until because the windows appear only after queued work runs.
 */
package cn.brivovia.library.notify;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import cn.brivovia.framework.ipc.BackProcessProxy;
import cn.brivovia.gamemanager.AppLauncher;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.modules.notice.trriger.NotifyManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The desktop float notices as the app shows them when it goes to the background (the background
 * message reaches FloatNotifyUtil.triggerNotifies), with drawing over other apps allowed. Each
 * case has a sandbox of its own: the notices' once-only marks live in statics.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatNotifyJobTest {

    @Test
    @Config(instrumentedPackages = "floatnotifyjobtest.install")
    public void aDownloadLeftUninstalledIsOfferedInTheBackgroundAndInstallOpensTheDownloadManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app must be running, with its databases open, before the record is written.
        ActivityController<MainActivity> main = start();
        // a game's download that finished two hours ago and was never installed
        File apk = new File(app.getFilesDir(), "game3001.apk");
        // The file's 1024 bytes match the downloaded and total sizes given to updateRecord below,
        // so a complete record has a file of that size at appDestPath.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[1024]);
        }
        DownloadRecord record = new DownloadRecord();
        record.gameId = 3001;
        record.pkgName = "com.example.g3001";
        record.appName = "Star River";
        record.appDestPath = apk.getPath();
        DownloadDatabase downloads = DbManager.getDatabase(DownloadDatabase.class);
        downloads.saveRecord(record);
        // Marks the record complete at 1024 of 1024 bytes.
        downloads.updateRecord(3001, "com.example.g3001", 1024, 1024, DownloadRecord.STATE_COMPLETE);
        ContentValues finished = new ContentValues();
        finished.put("timestamp", "2000-01-01 00:00:00");
        // The finish time is written straight into the table by game id, since neither call above
        // takes a time.
        downloads.getWritableDatabase().update("download_list_new2", finished, "game_id=?", new String[]{"3001"});

        background(main);
        // Polls up to 50 times at 100 ms, about five seconds, for the notice window.
        for (int i = 0; i < 50 && !FloatNotifyManager.getInstance().isShowing(); i++) {
            SnsApp.idle(100);
        }
        assertTrue("the install notice does not show", FloatNotifyManager.getInstance().isShowing());
        // The texts are gathered from the notice's whole view, so the app name and the message are
        // checked together.
        List<String> shown = SnsApp.texts(FloatNotifyManager.getInstance().notifyView);
        assertTrue(shown.toString(), shown.contains("Star River") && shown.contains("安装包已下载，可安装"));

        // Drained so that, after the tap, the next started activity is the button's rather than
        // one left over from start-up.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities the start asked for
        }
        SnsApp.tap(FloatNotifyManager.getInstance().getContentView().findViewById(R.id.btn_action));
        // The tap must both hide the notice and start the download manager page on its first tab.
        assertFalse(FloatNotifyManager.getInstance().isShowing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(open), open != null && open.getDataString()
                .startsWith("http://web.gamehub.example/share?pageType=download_manager&args_tab_index=0"));
    }

    @Test
    @Config(instrumentedPackages = "floatnotifyjobtest.clean")
    public void theCleanUpPromptShowsInTheBackgroundOnceAScanFoundJunk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = start();
        // what the clean-up alarm's junk scan (CleanAlarmRegistrar) keeps when it finds junk over its threshold
        GlobalContext.getInstance().getStorage().putLong("prefs_key_rubbish_size", 600L * 1024 * 1024);
        // 600L * 1024 * 1024 bytes is the size the prompt renders as 600MB; the flag is set
        // alongside it.
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_need_show_clean_float", true);
        // Lets the storage writes and pending main-thread work settle before the app is left.
        SnsApp.idle(100);

        background(main);
        for (int i = 0; i < 50 && !CleanDialog.getInstance().isShowing(); i++) {
            SnsApp.idle(100);
        }
        assertTrue("the clean-up prompt does not show", CleanDialog.getInstance().isShowing());
        List<String> shown = SnsApp.texts(CleanDialog.getInstance().getView());
        assertTrue(shown.toString(), shown.contains("发现600MB垃圾，可立即清理"));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities the start asked for
        }
        // The action button must close the prompt and open the clean page.
        SnsApp.tap(CleanDialog.getInstance().getView().findViewById(R.id.btn_action));
        assertFalse(CleanDialog.getInstance().isShowing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(open), open != null && open.getDataString().contains("pageType=shield_clean"));
    }

    @Test
    @Config(instrumentedPackages = "floatnotifyjobtest.ignore")
    public void dismissingThePromptPastALoweredIgnoreLimitForbidsItForTheConfiguredDays() throws Exception {
        ActivityController<MainActivity> main = start();
        // the server lowered the ignore limit to 3 after the user had already dismissed the prompt 5 times
        Field config = DynamicConfigCenter.class.getDeclaredField("config");
        config.setAccessible(true);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("qd_max_ignore_times", "3");
        settings.put("qd_ignore_day_range", "3");
        ((DynamicConfig) config.get(DynamicConfig.getInstance())).setLocalConfig(settings);
        // Five past dismissals already exceed the limit of 3 set above, so the next dismissal is
        // the one that should set a forbid time.
        AppVersionStep.getInstance().getStorage().putInt("prefs_key_clean_ignore_times", 5);
        GlobalContext.getInstance().getStorage().putLong("prefs_key_rubbish_size", 600L * 1024 * 1024);
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_need_show_clean_float", true);
        SnsApp.idle(100);

        background(main);
        SnsApp.until(() -> CleanDialog.getInstance().isShowing());
        // The cancel button counts as a dismissal.
        SnsApp.tap(CleanDialog.getInstance().getView().findViewById(R.id.btn_cancel));
        SnsApp.until(() -> AppVersionStep.getInstance().getStorage().getLong("prefs_key_clean_forbid_time", 0) > 0);
        // With a range of 3 days, the forbid time must lie more than 2 days ahead, which is 2 * 24
        // * 3600 * 1000 = 172800000 ms. The one-day margin keeps the check from depending on exact
        // timing.
        assertTrue("the prompt is not forbidden", AppVersionStep.getInstance().getStorage()
                .getLong("prefs_key_clean_forbid_time", 0) > System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
    }

    @Test
    @Config(instrumentedPackages = "floatnotifyjobtest.foreground")
    public void noNoticeShowsWhileTheAppIsOpen() {
        start();
        // the junk scan's flag, and the notices' alarm that the core process registers, firing over home
        GlobalContext.getInstance().getStorage().putLong("prefs_key_rubbish_size", 600L * 1024 * 1024);
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_need_show_clean_float", true);
        // Registering puts the notices' repeating alarm on the shadow alarm manager, where
        // fireAlarm can find it.
        NotifyManager.getInstance().register();
        fireAlarm();
        // until the notices' check has run (it marks its time first), then its window's turn on the main thread
        SnsApp.until(() -> AppVersionStep.getInstance().getStorage().getLong("trigger_reqs_time", 0) > 0);
        assertTrue("the notices' check did not run",
                AppVersionStep.getInstance().getStorage().getLong("trigger_reqs_time", 0) > 0);
        // Ten more idles of 100 ms give the window a full second to appear, so its absence is not
        // just a matter of timing.
        for (int i = 0; i < 10; i++) {
            SnsApp.idle(100);
        }
        assertFalse("the clean-up prompt shows over the open app", CleanDialog.getInstance().isShowing());
    }

    /** The device (free storage, drawing over other apps allowed, the IPC service bindable), then the app's start. */
    private static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers 2^20 blocks, 2^19 of them free and available, on both the internal and
        // external files directories, so storage checks see half the space free.
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
        ShadowSettings.setCanDrawOverlays(true);
        AppLauncher.bindable(BackProcessProxy.class);
        // Launches MainActivity with the package's own launch intent and takes it through create,
        // start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Two start-up dialogs are confirmed in turn, the first before and the second after
        // storage permissions are granted; each time the latest dialog is the one clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Thirty idles of 100 ms, about three seconds, for start-up work to finish.
        for (int i = 0; i < 30; i++) {
            SnsApp.idle(100);
        }
        return main;
    }

    /** The system's repeating five-minute alarm reaches the app's alarm receiver. */
    private static void fireAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // 5 * 60 * 1000 = 300000 ms; only alarms repeating at that interval are fired, and the
            // others are left alone.
            if (alarm.interval == 5 * 60 * 1000) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
    }

    /** The user leaves the app (the home key): its activity pauses and stops. */
    private static void background(ActivityController<MainActivity> main) {
        // Pause comes before stop, as the lifecycle requires. The idle lets the resulting
        // background message be handled.
        main.pause().stop();
        SnsApp.idle(100);
    }
}
