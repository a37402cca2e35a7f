/*
 * Downloads the client upgrade package in the background and opens the install page when the
 * download finishes. onStartCommand checks the URL and the static running flag, picks the target
 * file in the upgrade directory and starts one ApkDownload thread. That thread clears the flag,
 * posts the final notification and stops the service with its start id. Progress, success and
 * retry are all shown in one notification through the same id.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

import elritia.wk.R;

/**
 * 客户端升级包的后台下载：extras 为下载地址 bundle_app_url 与文件名 bundle_fileName，
 * 下载完成后打开安装页面；同一时间只下载一个。
 */
public class UpgradeService extends Service {

    /**
     * Hash of a fixed string, so the id is the same on every run and each new notification
     * replaces the previous one.
     */
    private static final int NOTIFICATION_ID = "client_upgrade".hashCode();

    /**
     * Volatile because the download thread clears it while the main thread reads it for new starts
     * and for isRunning.
     */
    static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("bundle_app_url");
        String fileName = intent == null ? null : intent.getStringExtra("bundle_fileName");
        // A start without a URL stops the service. A start while a download runs is ignored, and
        // stopping is left to that download.
        if (TextUtils.isEmpty(url) || running) {
            if (!running) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        running = true;
        File dir = UpgradeUtils.getUpgradeDir(this);
        File apkFile = new File(dir, TextUtils.isEmpty(fileName) ? "_upgrade.apk" : fileName);
        // The download runs on its own thread because onStartCommand is called on the main thread.
        new Thread(new ApkDownload(url, apkFile, startId), "UpgradeService").start();
        return START_NOT_STICKY;
    }

    final class ApkDownload implements Runnable, DownloadHelper2.DownloadListener2 {
        final String url;
        final File apkFile;
        final int startId;
        private long lastNotifyTime;

        ApkDownload(String url, File apkFile, int startId) {
            this.url = url;
            this.apkFile = apkFile;
            this.startId = startId;
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                // 旧的下载文件先清掉，避免安装到不完整的包
                FileUtils2.deleteFiles(apkFile.getParentFile(), false);
                success = DownloadHelper2.downloadToFile(url, apkFile, this);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
            // Cleared before the final notification, so a new request can start right away.
            running = false;
            // A true result alone is not enough; the file must also exist on disk.
            if (success && apkFile.exists()) {
                showNotification(512, getString(R.string.text_download_complete), 100);
                AppInstaller.openInstallPage(apkFile);
            } else {
                showNotification(256, getString(R.string.text_download_retry), 0);
            }
            stopSelf(startId);
        }

        @Override
        public void onProgress(long current, long total) {
            long now = System.currentTimeMillis();
            // 最多每 500ms 刷新一次进度通知
            if (total > 0 && now - lastNotifyTime > 500) {
                lastNotifyTime = now;
                // For example, 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25. The
                // long product avoids int overflow before the cast.
                int percent = (int) (current * 100 / total);
                showNotification(64, percent + "%", percent);
            }
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onError(Exception e) {
            StatLogger.logException(e);
        }

        private void showNotification(int state, String text, int progress) {
            DownloadNotification.Builder builder = DownloadNotification.builder();
            builder.state = state;
            builder.title = getString(R.string.app_name);
            builder.text = text;
            builder.progress = progress;
            builder.notificationId = NOTIFICATION_ID;
            builder.timestamp = System.currentTimeMillis();
            builder.build().show();
        }
    }
}
