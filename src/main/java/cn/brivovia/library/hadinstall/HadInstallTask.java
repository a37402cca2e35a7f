/*
 * A background task that first initialises the process-wide HadInstaller with its context. When it
 * was built with both an apk file and an intent, it then fills that intent in for installing the
 * apk and passes it to the callback. The short constructor leaves every install field empty, so
 * its run ends right after the init.
 */
package cn.brivovia.library.hadinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * Without an apk file the task sets up the installer of this process; with one it prepares the
 * install intent for that apk and hands it to the callback.
 */
public class HadInstallTask extends BaseTask {

    private final Context context;
    private final File apkFile;
    private final Intent intent;
    private final long gameId;
    private final HadStatHelper.IntentCallback callback;

    public HadInstallTask(ThreadType threadType, Context context) {
        this(threadType, null, context, null, 0L, null);
    }

    public HadInstallTask(ThreadType threadType, File apkFile, Context context, Intent intent, long gameId,
                          HadStatHelper.IntentCallback callback) {
        super(HadInstallTask.class, threadType);
        this.apkFile = apkFile;
        this.context = context;
        this.intent = intent;
        this.gameId = gameId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs before the null checks so that both constructors set up the installer;
        // HadInstaller.init returns at once if it is already initialised.
        HadInstaller.getInstance().init(context);
        if (apkFile == null || intent == null) {
            return;
        }
        StatLogger.debug("HadInstallTask, install " + apkFile + " gameId=" + gameId);
        // Data already set on the intent is kept; only an intent without data gets the apk's file
        // uri and the package-archive MIME type.
        if (intent.getData() == null) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // The extra goes onto the caller's intent object in place, even when there is no callback.
        intent.putExtra("gameId", gameId);
        if (callback != null) {
            callback.onIntent(intent);
        }
    }
}
