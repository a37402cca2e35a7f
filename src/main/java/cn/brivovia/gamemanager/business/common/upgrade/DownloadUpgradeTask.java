/*
 * Downloads an APK in the background, reports percentage progress to an UpgradeProgressDialog, and
 * on completion finishes the host Activity. On success it then sends an install message carrying
 * the file path; on failure it shows a toast. doInBackground chooses the target file and stores it
 * in apkFile, which onPostExecute reads afterwards. The activity and dialog given to the
 * constructor are used by both the progress step and the completion step.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.gamemanager.business.common.upgrade.view.UpgradeProgressDialog;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.NGAsyncTask;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

public class DownloadUpgradeTask extends NGAsyncTask<String, Long, Boolean> {

    private Activity activity;
    private UpgradeProgressDialog upgradeView;
    private File apkFile;


    public DownloadUpgradeTask(Activity activity, UpgradeProgressDialog upgradeView) {
        this.activity = activity;
        this.upgradeView = upgradeView;

    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Callers must pass the URL first and the file name second. These reads sit outside the
        // try block, so fewer than two params throws instead of returning false.
        String apkUrl = params[0];
        String name = params[1];
        File dir = UpgradeUtils.getUpgradeDir(activity);
        try {
            if (!TextUtils.isEmpty(name)) {
                apkFile = new File(dir, name);
            } else {
                // A blank name falls back to the fixed file name _upgrade.apk in the same upgrade
                // directory.
                apkFile = new File(dir, "_upgrade.apk");
            }
            FileUtils2.deleteFiles(dir, false);
            return DownloadHelper2.downloadToFile(apkUrl, apkFile, new DownloadHelper2.DownloadListener2() {
                @Override
                public void onProgress(long downloadedSize, long fileSize) {
                    if (fileSize > 0) {
                        // Progress is sent as a whole percent: 512 of 2048 bytes gives
                        // 512*100/2048 = 25. A zero or unknown size reports 0 instead of dividing
                        // by zero.
                        publishProgress(downloadedSize * 100 / fileSize);
                    } else {
                        publishProgress(0L);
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
            NgLog.w(e);
        }
        // Reached only after an exception, so any caught failure ends in the toast branch of
        // onPostExecute.
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        upgradeView.updateProgress(values[0].intValue());
        upgradeView.setProgressText(values[0] + "%");
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {

            upgradeView.addTranslucentFlag();
            activity.finish();

            if (apkFile != null) {
                Bundle bundle = new BundleBuilder().putString("filePath", apkFile.getAbsolutePath()).create();
                Framework.getInstance().getEnvironment().sendMessage("base_biz_msg_install_file", bundle);
            }
        } else {
            Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

}
