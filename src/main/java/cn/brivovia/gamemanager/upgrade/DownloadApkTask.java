/*
 * Downloads an APK on a background thread while updating a progress dialog, then finishes the
 * activity and opens the installer. doInBackground expects the array [url, fileName].
 * DownloadProgressListener turns byte counts into percentages through publishProgress.
 * onPostExecute reads the file that downloadApk chose.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.pool.base.BaseAsyncTask;
import cn.brivovia.library.uilib.adapter.dialog.ProgressDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

public final class DownloadApkTask extends BaseAsyncTask {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Written on the background thread in downloadApk and read in onPostExecute, after the task's
     * result is delivered.
     */
    private File apkFile;

    public DownloadApkTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadApk((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Only a true result dismisses the dialog and moves on to installation; false does nothing
        // here.
        if ((Boolean) result) {
            ProgressDialog dialog = progressDialog;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // The activity is finished before the install page opens.
            activity.finish();
            AppInstaller.openInstallPage(apkFile);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Long[] progress = (Long[]) values;
        ProgressDialog dialog = progressDialog;
        // The value is a percentage from 0 to 100, so it is used directly as the progress bar
        // position and the label.
        int progressValue = progress[0].intValue();
        dialog.progressBar.setProgress(progressValue);
        ProgressDialog dialog2 = progressDialog;
        String progressText = progress[0] + "%";
        dialog2.progressText.setText(progressText);
    }

    /**
     * 下载apk
     */
    private Boolean downloadApk(String... params) {
        String fUrl = params[0];
        String fileName = params[1];
        File cacheUpgradeDir = AppUtil.getUpgradeDir(activity);
        boolean ret = false;
        try {
            // An empty file name falls back to the fixed name "_upgrade.apk" in the upgrade
            // directory.
            if (!TextUtils.isEmpty(fileName))
                apkFile = new File(cacheUpgradeDir, fileName);
            else
                apkFile = new File(cacheUpgradeDir, "_upgrade.apk");

            FileUtils2.deleteFiles(cacheUpgradeDir, false);
            ret = DownloadUtils.download(fUrl, apkFile, new DownloadProgressListener(this));
            return ret;
        } catch (Exception e) {
            StatLogger.logException(e);
            return ret;
        }
    }

}
