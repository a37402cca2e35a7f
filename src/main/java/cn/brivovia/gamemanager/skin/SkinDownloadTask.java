/*
 * Runs on a background task thread to stream the skin archive from skinInfo's URL into a temp file
 * under the app's files dir, and hands completion to SkinDownloadCallback.
 */
package cn.brivovia.gamemanager.skin;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.skin.pojo.SkinInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DownloadUtils;

import java.io.File;

final class SkinDownloadTask extends BaseTask {
    final SkinManager manager;
    final SkinInfo skinInfo;

    SkinDownloadTask(SkinManager skinManager, ThreadType threadType, TaskPriority taskPriority, SkinInfo skinInfo2) {
        super(threadType, taskPriority);
        this.manager = skinManager;
        this.skinInfo = skinInfo2;
    }

    @Override
    public final void run() {
        try {
            // This File and the openFileOutput stream name the same file, so the callback checks
            // and moves exactly what was written; mode 0 is Context.MODE_PRIVATE.
            File file = new File(BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath() + "/style_temp.apk.temp");
            DownloadUtils.downloadToStream(this.skinInfo.getDownloadUrl(), BrivoViaClientApplication.getUpgradedApplication().openFileOutput("style_temp.apk.temp", 0), 3, new SkinDownloadCallback(this, file));
        } catch (Exception e) {
            // Failures before the download starts, such as opening the output, are recorded as a
            // failed check.
            StatLogger.debug("StyleKit### downloadSkin fail2 " + e.toString());
            SkinManager.saveLastRequestResult(false);
            StatLogger.error(e);
        }
    }
}
