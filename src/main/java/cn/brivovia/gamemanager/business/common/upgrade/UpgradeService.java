/*
 * Android service that downloads the upgrade APK described by the ClientUpgradeResult in its start
 * intent. onStartCommand drops invalid data and starts a single ApkDownloadTask while the static
 * running flag is false; later starts only show a toast. The task downloads on a worker thread
 * and, in the visible mode, shows a progress notification at most every 500 ms. On completion it
 * notifies and sends an install event, or in background mode sends an IPC message. Either way it
 * clears the folder on failure and stops the service. UpgradeInstallExecutor reports the running
 * flag to other processes.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.download.DownloadNotifier;
import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.NGAsyncTask;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;

import java.io.File;

/**
 * 升级后台下载服务组件。<br/>
 * <p>负责下载升级的apk到本地，下载成功后发起用户通知或直接安装</p>
 *
 */
public class UpgradeService extends Service {

    /**
     * Static, so it outlives a single start command and can be read through isRunning. It is set
     * when a download task starts and cleared when the task ends or the intent is invalid.
     */
    private static boolean running;

    /**
     * Taken from the "bool" extra. When true, no progress or result notifications are shown, and
     * success is sent over IPC instead of triggering install.
     */
    private boolean background = false;

    private ClientUpgradeResult upgradeResult;

    /**
     * Only echoed back in the msg_predownload_upgrade_succ message.
     */
    private boolean upgradeCanceled;

    /**
     * Time of the last progress notification, used to space updates at least 500 ms apart.
     */
    private long lastNotifyTime;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command overwrites these fields, even while a download runs, so the running
        // task's onPostExecute reads the values from the most recent intent.
        background = intent.getBooleanExtra("bool", false);
        upgradeResult = intent.getParcelableExtra("bundle_data");
        upgradeCanceled = intent.getBooleanExtra("upgrade_canceled", false);

        // Missing or invalid upgrade data stops the service at once and clears the running flag.
        if (upgradeResult == null || !upgradeResult.isValid()) {
            stopSelf();
            running = false;
            return START_REDELIVER_INTENT;
        }
        Context context = getApplicationContext();
        if (running) {
            if (!background) {
                ToastUtil.showToast(context, getString(AppResources.AppStrings.already_start_background_download));
            }
        } else {
            running = true;
            // Passes the download url and a file name built from the upgrade result as the task's
            // two parameters.
            new ApkDownloadTask().execute(upgradeResult.downloadUrl, UpgradeUtils.buildApkFileName(upgradeResult));
        }
        return START_REDELIVER_INTENT;
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class ApkDownloadTask extends NGAsyncTask<String, String, Boolean> {

        private File apkFile;

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the url and params[1] the file name; an empty name falls back to
            // "_upgrade.apk".
            String downloadUrl = params[0];
            String apkFileName = params[1];

            File downloadDir = UpgradeUtils.getUpgradeDir(UpgradeService.this);
            try {
                if (!TextUtils.isEmpty(apkFileName)) {
                    apkFile = new File(downloadDir, apkFileName);
                } else {
                    apkFile = new File(downloadDir, "_upgrade.apk");
                }
                // The upgrade directory is cleared before downloading, so an APK from an earlier
                // upgrade is not kept next to the new one.
                FileUtils2.deleteFiles(downloadDir, false);
                // The task's result is whatever downloadToFile returns; false is returned here
                // only when an exception is thrown.
                return DownloadHelper2.downloadToFile(downloadUrl, apkFile, new DownloadHelper2.DownloadListener2() {
                    @Override
                    public void onProgress(long recvLength, long totalLength) {
                        if (background) {
                            return;
                        }
                        if (totalLength > 0) {
                            long now = System.currentTimeMillis();
                            // Example: with 1,000,000 of 4,000,000 bytes received, percent is 25.
                            // After the first notification, the next one is shown only once more
                            // than 500 ms have passed.
                            if (lastNotifyTime == 0 || now - lastNotifyTime > 500) {
                                int percent = (int) (recvLength * 100 / totalLength);
                                DownloadNotifier.getInstance()
                                        .setId(32).setTitle(getString(AppResources.AppStrings.launch_name))
                                        .setText(FileUtils2.formatPercent((double) percent))
                                        .setProgress(percent).setStyle(0)
                                        .setWhen(now)
                                        .build().show();
                                lastNotifyTime = now;
                            }
                        } else {
                            // total size unknown, report the received kilobytes instead
                            ApkDownloadTask.this.publishProgress("" + (recvLength / 1024));
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            } catch (Exception e) {
                NgLog.warn(e);
            }
            return false;
        }


        @Override
        protected void onProgressUpdate(String... values) {

        }


        @Override
        protected void onPostExecute(Boolean success) {
            try {
                // In the visible mode, success shows a completed notification and sends
                // base_biz_msg_install_file with the APK path. Failure shows a failed notification
                // and empties the upgrade directory.
                if (!background) {
                    if (success) {
                        DownloadNotifier.getInstance()
                                .setId(32).setTitle(getString(AppResources.AppStrings.launch_name))
                                .setText(getString(AppResources.AppStrings.download_completed)).setStyle(0)
                                .build().show();
                        if (apkFile != null) {
                            Bundle bundle = new BundleBuilder().put("filePath", apkFile.getAbsolutePath()).build();
                            Framework.getInstance().getEnvironment().sendEvent("base_biz_msg_install_file", bundle);
                        }
                    } else {
                        DownloadNotifier.getInstance()
                                .setId(32).setTitle(getString(AppResources.AppStrings.launch_name))
                                .setText(getString(AppResources.AppStrings.download_failed)).setStyle(0)
                                .build().show();
                        FileUtils2.deleteFiles(UpgradeUtils.getUpgradeDir(UpgradeService.this), false);
                    }
                } else if (success) {
                    // Background success hands the upgrade result and cancel state to the main
                    // process instead of installing.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bundle_data", upgradeResult);
                        bundle.putBoolean("upgrade_canceled", upgradeCanceled);
                        IPCMessageTransfer.sendMessage("msg_predownload_upgrade_succ", bundle);
                    } catch (Exception e) {
                        NgLog.error(e);
                    }
                } else {
                    FileUtils2.deleteFiles(UpgradeUtils.getUpgradeDir(UpgradeService.this), false);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            } finally {
                // Runs even if a notification or IPC call throws, so the service always stops and
                // a later start can launch a new download.
                UpgradeService.this.stopSelf();
                running = false;
            }
        }
    }
}
