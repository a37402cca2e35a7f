/*
 * Downloads new splash and background images into the app's files directory when a splash result
 * differs from what is stored. It then records the new URLs, paths and time window in
 * StartupPreferences. HomeDataInitTask queues it on an IO thread for request type 1701, and the
 * check time it writes is what lets requestSplashUpdate skip later unforced checks.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.splash.SplashResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;

final class SplashUpdateTask extends BaseTask {
    final SplashResult result;
    final HomeDataInitTask owner;

    SplashUpdateTask(HomeDataInitTask homeDataInitTask, ThreadType threadType, TaskPriority priority, SplashResult splashResult) {
        super(threadType, priority);
        this.owner = homeDataInitTask;
        this.result = splashResult;
    }

    @Override
    public final void run() {
        // A null result does nothing, not even record the check time.
        if (this.result != null) {

            // The check time is written before any download, so a failed download still counts as
            // a check.
            StartupPreferences.getInstance().getStore().put("pref_splahs_update_last_check_time", System.currentTimeMillis());
            boolean success = false;
            File outputFile = null;
            File backgroundFile = null;
            try {
                String imgUrl = this.result.img_url;
                String backgroundUrl = this.result.background_url;
                long expireTime = this.result.expire_time;
                // Downloads only when the image URL, the background URL or the expire time differs
                // from the stored value. Example: same URLs, stored expire time 100 and new expire
                // time 200, so both files are fetched again.
                if (!imgUrl.equals(StartupPreferences.getInstance().getStore().getString("pref_splash_img_url", null))
                        || !backgroundUrl.equals(StartupPreferences.getInstance().getStore().getString("pref_splash_img_bg_url", null))
                        || expireTime != StartupPreferences.getInstance().getStore().get("pref_splash_img_expire_time", 0L)) {
                    outputFile = new File(BrivoViaClientApplication.getUpgradedApplication().getFilesDir(), "splash");
                    backgroundFile = new File(BrivoViaClientApplication.getUpgradedApplication().getFilesDir(), "splash_bg");
                    // The background image is fetched first. If it fails, && skips the image
                    // download and success stays false.
                    success = DownloadUtils.downloadToStream(backgroundUrl, new FileOutputStream(backgroundFile), 3, null) && DownloadUtils.downloadToStream(imgUrl, new FileOutputStream(outputFile), 3, null);
                    // Preferences are written only after both downloads succeed, so a failed pair
                    // never updates the stored URLs or paths.
                    if (success) {
                        KeyValueStore store = StartupPreferences.getInstance().getStore();
                        store.put("pref_splash_img_start_time", this.result.start_time);
                        store.put("pref_splash_img_expire_time", expireTime);
                        store.put("pref_splash_img_url", imgUrl);
                        store.put("pref_splash_img_path", outputFile.getAbsolutePath());
                        store.put("pref_splash_img_bg_url", backgroundUrl);
                        store.put("pref_splash_img_bg_path", backgroundFile.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                // A null URL or an I/O failure ends up here and is logged. The finally block then
                // deletes any file that was created.
                StatLogger.logException(e);
            } finally {
                if (!success) {
                    if (outputFile != null) {
                        outputFile.delete();
                    }

                    if (backgroundFile != null) {
                        backgroundFile.delete();
                    }
                }

            }
        }

    }
}
