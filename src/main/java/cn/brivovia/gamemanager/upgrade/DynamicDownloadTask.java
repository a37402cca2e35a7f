/*
 * Runs on a worker thread to get the update file and start its preload. A URL starting with "/" is
 * treated as a local path and used as is. Otherwise the file lives in "afu_upgrade" under the
 * app's files directory with the given name. If the target exists as a file of the expected length
 * it is preloaded at once. Otherwise the directory is cleared and a download task is created to
 * write "<name>_temp", and DownloadStateListener handles its events.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.TaskParam;
import cn.uc.downloadlib.parameter.TaskParamExtra;

import cn.brivovia.gamemanager.download.DownloadManagerThread;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import com.norrirel.afu.core.io.IoUtils2;

import java.io.File;

final class DynamicDownloadTask extends BaseTask {
    final CheckDynamicUpdateController controller;
    final String apkName;
    final String downloadUrl;
    final long fileSize;
    final String versionName;

    DynamicDownloadTask(CheckDynamicUpdateController controller,
                        ThreadType type,
                        String apkName,
                        String downloadUrl,
                        long fileSize,
                        String versionName) {
        super(type);
        this.controller = controller;
        this.apkName = apkName;
        this.downloadUrl=downloadUrl;
        this.fileSize=fileSize;
        this.versionName=versionName;
    }

    @Override
    public void run() {
        CheckDynamicUpdateController.logMessage("checking apk file " + apkName + ", url=" + downloadUrl);

        File targetFile = null;

        long expectedLength;

        File upgradeDir = null;

        // For a local path the expected length is the file's own length, so an existing regular
        // file always passes the size check.
        if (downloadUrl.startsWith("/")) {
            // 如果是以/开头，则说明是文件地址。直接预加载

            targetFile = new File(downloadUrl);

            expectedLength = targetFile.length();
        } else {
            // 否则，尝试下载

            upgradeDir = new File(controller.getContext().getFilesDir(), "afu_upgrade");

            File finalApkFile = new File(upgradeDir, apkName);

            targetFile = finalApkFile;

            // For a download the expected length is the size from the check result; the test
            // message passes 0.
            expectedLength = fileSize;
        }

        // The length match is the only check on a cached file, so a partial or differently sized
        // file is downloaded again.
        if (targetFile.exists()
                && targetFile.isFile() && expectedLength == targetFile.length()) {
            // exists , start to preload

            CheckDynamicUpdateController.logMessage("apk file already exists, starting to preload...");

            CheckDynamicUpdateController.reportStat("dynamic_update_file_exist", "upgrade_version", versionName);

            controller.startPreload(targetFile, versionName);
        } else {
            // not exists, start to download

            CheckDynamicUpdateController.logMessage("apk file does not exist, starting to download.....");

            CheckDynamicUpdateController.reportStat("dynamic_update_check_download_start", "upgrade_version", versionName);

            // delete old file
            if (upgradeDir != null) {
                // Removing and recreating the whole directory leaves at most one update file at a
                // time. A local path has no directory to clear.
                IoUtils2.delete(upgradeDir);
                upgradeDir.mkdirs();
            }
            targetFile.delete();

            // The download writes to a "_temp" file beside the target, and the listener receives
            // both files so the completion task can handle them.
            File tempFile = new File(targetFile.getParentFile(), targetFile.getName() + "_temp");
            tempFile.delete();

            // start to download
            final IUCDownloadManager downloadManager = DownloadManagerThread.createDownloadManager(controller.getContext());

            TaskParam parameter = new TaskParam();
            GetTaskId getTaskId = new GetTaskId();

            // 任务下载类型

            parameter.mCreateMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
            // 创建任务

            String fullPath = tempFile.getAbsolutePath();
            // Splits the path after the last slash. For example, ".../afu_upgrade/x.so_temp" gives
            // the directory ".../afu_upgrade/" and the name "x.so_temp".
            int separatorPos = fullPath.lastIndexOf("/");

            parameter.mFilePath = fullPath.substring(0, separatorPos + 1);
            parameter.mFileName = fullPath.substring(separatorPos + 1);
            parameter.mUrl = downloadUrl;
            TaskParamExtra tmpTParam = new TaskParamExtra();

            tmpTParam.contentType = 10000;

            tmpTParam.fileSize = expectedLength;

            parameter.mExtra = tmpTParam;

            // The listener holds the GetTaskId object that createTask fills in next.
            parameter.mTaskStateEvent = new DownloadStateListener(this, downloadManager, getTaskId, tempFile, upgradeDir, targetFile);

            int errcode = downloadManager.createTask(parameter, getTaskId);

            // Only a return of 10000 is taken as success, for both creating and starting the task.
            if (errcode == 10000) {
                long taskId = getTaskId.getTaskId();

                int ret = downloadManager.startTask(taskId);

                if (ret != 10000) {
                    // A task that was created but failed to start is released before the failure
                    // is reported with the start error code.
                    downloadManager.releaseTask(taskId);

                    controller.onDownloadFailed(upgradeDir, ret, versionName);
                }
            } else {
                // A creation failure reports the creation error code. Both failure paths clear
                // checking through onDownloadFailed.
                controller.onDownloadFailed(upgradeDir, errcode, versionName);
            }
        }
    }
}
