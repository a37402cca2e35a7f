package cn.brivovia.library.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaLogger;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import elritia.wk.R;

/**
 * SoLibFixer
 *
 */
public final class SoLibFixer {

    /**
     * 应用可执行so文件目录
     */
    public static final String libDir = BrivoViaClientApplication.getUpgradedApplication().getApplicationInfo().dataDir + "/lib";
    /**
     * 备份so文件目录
     */
    public static final String backupLibDir = BrivoViaClientApplication.getUpgradedApplication().getApplicationInfo().dataDir + "/lib1";

    /**
     * 取消alarm service pendingIntent
     */
    public static void cancelAlarms(Context context) {
        // The whole block runs only while clear_alarm_pending_intent2 is false; the flag is
        // written after all five cancellations, so an exception before that point leaves it unset
        // and the block repeats on the next call.
        if (!AppVersionStep.getInstance().getStorage().getBoolean(
                "clear_alarm_pending_intent2", false)) {
            AlarmManager alarmMgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.cancel matches by Intent.filterEquals, which compares action, data,
            // type, component and categories but not extras, so each rebuilt intent must carry the
            // same action, component and data or type as the scheduled one.
            Intent intent = new Intent();
            intent.setClassName(context,
                    "cn.brivovia.gamemanager.service.NotificationsBroadcast");
            intent.setAction("cn.brivovia.gamemanager.notifications.push");
            intent.setData(Uri.parse("content://cn.brivovia.gamemanager/1"));
            // Request code 0 with flags 0 returns an existing matching PendingIntent or creates an
            // equivalent one; either way cancel removes alarms that match it.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                    intent, 0);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            intent = new Intent();
            intent.setAction("cn.brivovia.gamemanager.notifications.showNotification");
            intent.setClassName(context,
                    "cn.brivovia.gamemanager.service.NotificationsBroadcast");
            // This intent is matched by MIME type instead of a data URI; the request extra plays
            // no part in matching.
            intent.setType("NetGameNotifications");
            intent.putExtra("request",
                    "notifictions_jump_to_page");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            intent = new Intent();
            intent.setClassName(context,
                    "cn.brivovia.gamemanager.service.NotificationsBroadcast");
            intent.setAction("cn.brivovia.gamemanager.notifications.checkNetGameGiftTime");
            intent.setData(Uri.parse("content://cn.brivovia.gamemanager/1"));
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            intent = new Intent();
            intent.setClassName(context,
                    "cn.brivovia.gamemanager.service.NotificationsBroadcast");
            intent.setAction("cn.brivovia.gamemanager.notifications.showNetGameNotification");
            intent.setData(Uri.parse("content://cn.brivovia.gamemanager/1"));
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            intent = new Intent();
            intent.setClassName(context,
                    "cn.brivovia.gamemanager.service.CheckService");
            intent.setAction("cn.brivovia.gamemanager.service.CheckService");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
            }
            KeyValueStore sharedPreferences = AppVersionStep
                    .getInstance().getStorage();
            // Records that the cleanup ran, so later calls skip every cancellation.
            sharedPreferences.putBoolean("clear_alarm_pending_intent2", true);
            String clearAlarmPendingIntent = AppVersionStep.getInstance()
                    .getStorage()
                    .getString("clear_alarm_pending_intent", null);
            // The older clear_alarm_pending_intent key is only checked for null and removed when
            // present.
            if (clearAlarmPendingIntent != null) {
                sharedPreferences.remove("clear_alarm_pending_intent");
            }
        }
    }


    /**
     * unzip apk,and fix so lib
     */
    public static void fixSoLibs() {
        ZipInputStream zipInputStream = null;
        // Extraction targets the backup lib1 directory, not the live lib directory.
        String path = backupLibDir;
        // One 1 KB buffer is reused for every entry.
        byte[] byteContent = new byte[1024];
        PackageManager manager = BrivoViaClientApplication.getUpgradedApplication()
                .getPackageManager();
        String sourceDir = null;
        try {
            // Reads the installed APK path; on failure sourceDir stays null, an error is logged
            // and no extraction happens.
            sourceDir = manager.getApplicationInfo(
                    BrivoViaClientApplication.getUpgradedApplication().getPackageName(),
                    PackageManager.GET_UNINSTALLED_PACKAGES).sourceDir;
        } catch (Exception e) {
            WaLogger
                    .logError("get apk sourceDir error:" + e.getMessage());
        }

        try {
            File folder = new File(path);
            // mkdirs also creates missing parents; its return value is not checked.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            if (sourceDir != null) {
                zipInputStream = new ZipInputStream(new FileInputStream(sourceDir));
            }
            ZipEntry zipEntry = null;
            if (zipInputStream != null) {
                // getNextEntry positions the stream at that entry's data, so the inner read loop
                // reads only that entry's bytes.
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String soName = zipEntry.getName();
                    // Keeps only .so entries whose path starts with lib/armeabi/, e.g.
                    // lib/armeabi/libfoo.so becomes dataDir/lib1/lib/armeabi/libfoo.so;
                    // lib/armeabi-v7a/ entries fail the prefix because of the trailing slash.
                    if (soName != null && soName.endsWith(".so") && soName.startsWith("lib/armeabi/")) {
                        File file = new File(path + File.separator + soName);
                        // Creates the entry's parent folders under the backup directory before the
                        // output file is opened.
                        new File(file.getParent()).mkdirs();

                        // An existing file with the same name is overwritten.
                        FileOutputStream out = new FileOutputStream(file);
                        int readByte = -1;
                        // read returns -1 at the end of the current entry, which ends the copy.
                        while ((readByte = zipInputStream.read(byteContent)) > 0) {
                            out.write(byteContent, 0, readByte);
                        }
                        out.close();

                    }
                    // closeEntry skips any unread bytes so the next getNextEntry starts at the
                    // following entry.
                    zipInputStream.closeEntry();
                }
            } else {
                WaLogger.logError("get the zip file content error");
            }

        } catch (IOException e) {
            WaLogger.logError("unzip apk error:" + e.getMessage());
            StatLogger.logWarn(e);
        } finally {
            // The APK stream is closed in finally, so it is released after an IO error too.
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                StatLogger.logWarn(e);
                WaLogger.logError(e.getMessage());
            }
        }
        // Exceptions other than IOException from the extraction are not caught above and propagate
        // before these calls.
        WaEvent waEvent = WaEvent.create("act_fix_so_succeed");
        waEvent.addParam("fix_so_succeed", "");
        WaStatUtils.sendEvent("ctBase", waEvent);
        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("base_biz_webview_event_set_favorite_info"));
    }

    /**
     * 判断是否需要修复so库
     */
    public static boolean checkSoFixNeeded() {
        boolean needFixSo = false;
        // The checks run only when DensityUtil.isPackageInstalled reports this app's own package
        // as not installed; otherwise the result stays false.
        if (!DensityUtil.isPackageInstalled(BrivoViaClientApplication.getUpgradedApplication(), BrivoViaClientApplication.getUpgradedApplication().getPackageName())) {
            // so_count holds the expected library count as text and is compared with the listed
            // count as a string, e.g. "12" matches only when exactly 12 entries are listed.
            String count = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.so_count);
            File backupLibFile = new File(backupLibDir + "/lib/armeabi/");

            // listFiles returns null when the folder is missing, which falls through to the live
            // lib directory check.
            File[] files = backupLibFile.listFiles();
            // 备份的文件存在， 则不执行修复so的操作
            if (files != null && ("" + files.length).equals(count)) {
                // The backup already holds the expected count, so no fix is needed and only the
                // count is reported.
                String so = "" + files.length;
                WaEvent waEvent = WaEvent.create("act_already_fix_so");
                waEvent.addParam("already_fix_so", so);
                WaStatUtils.sendEvent("ctBase", waEvent);
            } else {
                File file = new File(libDir);
                // A missing or unreadable lib directory gives null and leaves needFixSo false; any
                // count other than so_count logs the directory state and asks for a fix.
                files = file.listFiles();
                if (files != null) {
                    if (!("" + files.length).equals(count)) {
                        WaLogger.logDirState(file.exists(), files);
                        needFixSo = true;
                    }
                }
            }
        }
        return needFixSo;
    }
}
