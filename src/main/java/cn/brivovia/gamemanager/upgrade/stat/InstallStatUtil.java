/*
 * Keeps each game's install source in one JSON string in AppVersionStep's storage, keyed by the
 * game id as a string, and back-reports installs of finished downloads. Every put, remove and get
 * reads and parses the whole string; put and remove then write the whole object back.
 * correctInstallStats scans all download records and picks those with downloadState 3 whose
 * package is installed with the same APK size and versionCode. For each of these it reports the
 * install, removes the stored source and submits an InstallStatCorrectTask.
 */
package cn.brivovia.gamemanager.upgrade.stat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的安装来源统计
 * 安装来源以游戏ID为key保存在SP中；correctInstallStats 为已下载完成且已安装的游戏补报安装
 */
public final class InstallStatUtil {
    /**
     * volatile together with the second null check inside the lock means that once one thread has
     * created the instance, other threads see it and do not create another.
     */
    private static volatile InstallStatUtil instance = null;

    public static InstallStatUtil getInstance() {
        if (instance == null) {
            synchronized (AppInstaller.class) {
                if (instance == null) {
                    instance = new InstallStatUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Storage key of the JSON object mapping game ids to sources; for example, putInstallFrom(12,
     * v) stores {"12": v}.
     */
    private static final String INSTALL_GAME_FROM = "sp_key_install_game_from";

    public static void putInstallFrom(int gameId, String value) {
        String data = AppVersionStep.getInstance().getStorage().getString(INSTALL_GAME_FROM, "");

        JSONObject json = null;
        // Empty storage starts a fresh object. Stored text that fails to parse leaves json null,
        // so the new entry is dropped and the old string is kept as is.
        if (TextUtils.isEmpty(data)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
        if (json != null) {
            try {
                // put replaces any earlier source for the same game id.
                json.put(String.valueOf(gameId), value);
                AppVersionStep.getInstance().getStorage().putString(INSTALL_GAME_FROM, json.toString());
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
    }

    public static void removeInstallFrom(int gameId) {
        String data = AppVersionStep.getInstance().getStorage().getString(INSTALL_GAME_FROM, "");
        try {
            // With nothing stored, parsing the empty string throws JSONException, which is logged,
            // and nothing is written.
            JSONObject json = new JSONObject(data);
            json.remove(String.valueOf(gameId));
            AppVersionStep.getInstance().getStorage().putString(INSTALL_GAME_FROM, json.toString());
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
    }

    public static String getInstallFrom(int gameId) {
        String result = "";
        String data = AppVersionStep.getInstance().getStorage().getString(INSTALL_GAME_FROM, "");
        try {
            JSONObject json = new JSONObject(data);
            // optString gives an empty string for an absent id. Empty or unparseable storage is
            // logged and also returns an empty string.
            result = json.optString(String.valueOf(gameId));
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return result;
    }

    public static void correctInstallStats() {
        StatLogger.debug("InstallStat### correct begin");
        List<DownloadRecord> downloadedApps = new ArrayList<DownloadRecord>();
        for (DownloadRecord tRecord : DbManager.get(DownloadDatabase.class).getAllRecordMap().values()) {
            // Only records in downloadState 3 are checked against installed packages; all other
            // records are skipped.
            if (tRecord.downloadState == 3) {
                downloadedApps.add(tRecord);
            }
        }

        if (downloadedApps.size() > 0) {
            StatLogger.debug("InstallStat### has %d games complete", downloadedApps.size());
            PackageManager pm = BrivoViaClientApplication.getUpgradedApplication().getPackageManager();

            for (DownloadRecord item : downloadedApps) {
                String pkgName = item.pkgName;
                PackageInfo packageInfo = null;
                try {
                    // getPackageInfo throws when the package is not installed. The exception is
                    // logged, packageInfo stays null, and the record is skipped.
                    packageInfo = pm.getPackageInfo(pkgName, 0);
                } catch (Exception e) {
                    StatLogger.error(e.toString());
                }
                if (packageInfo != null) {
                    StatLogger.debug("InstallStat###  %s has installed", item.appName);

                    File file = new File(packageInfo.applicationInfo.sourceDir);
                    // The installed package counts as this download only if both the APK file
                    // length and versionCode match the record. For example, the same versionCode
                    // with a different APK size is not reported.
                    if (file.length() == item.fileLength && packageInfo.versionCode == item.versionCode) {
                        StatLogger.debug("InstallStat###  %s is our game, need report", item.appName);
                        // The report uses the start_up tag. The stored source for the game is then
                        // removed and a task for this record is submitted on the UI thread.
                        DownloadStat.reportApkInstall(item, "start_up", false);

                        getInstance().removeInstallFrom(item.gameId);
                        TaskExecutor.submit(new InstallStatCorrectTask("InstallStatUtil[installStatCorrect]", ThreadType.UI, item));
                    }
                }
            }
        }
        StatLogger.debug("InstallStat### correct end");
    }

}
