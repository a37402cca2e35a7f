/*
 * Installs one emoticon package whose files are already on disk, as a background task. run() asks
 * the manager for the package info, fills in a missing id or version from the task's own fields,
 * and checks that each listed emoticon file exists under baseDir/pkgId. If so, it saves the info
 * through the manager's packageDao. Each outcome ends in exactly one task posted with
 * TaskExecutor.postMainTask: config failure, check failure, or the update result. Each of those
 * tasks receives this loader, which carries pageId and the callback that run() itself never reads.
 */
package cn.brivovia.library.emoticon.model;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Installs a package already on disk (baseDir/pkgId): reads its config.json, checks that every
 * emoticon file it lists is there and saves the package for the signed-in user. The result goes
 * to the callback on the main thread: ready, or error 301 (no config), 300 (files missing) or
 * 330 (not saved).
 */
final class EmoticonPackageLoader extends BaseTask {
    final EmoticonPackageManager manager;
    final String pkgId;
    final int pageId;
    final String purpose;
    final PackageCallback callback;

    EmoticonPackageLoader(EmoticonPackageManager manager, ThreadType threadType, TaskPriority priority,
            String pkgId, int pageId, String purpose, PackageCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.pkgId = pkgId;
        this.pageId = pageId;
        this.purpose = purpose;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null info stops the load right after posting the config failure, so nothing is checked
        // or saved.
        EmoticonPackageInfo info = manager.loadPackageInfo(pkgId);
        if (info == null) {
            TaskExecutor.postMainTask(new ConfigFailTask(this, ThreadType.UI));
            return;
        }
        // isEmpty covers both null and "", so an absent id and a blank one are both replaced by
        // the id this task was started with.
        if (TextUtils.isEmpty(info.pkgId)) {
            info.pkgId = pkgId;
        }
        if (TextUtils.isEmpty(info.version)) {
            info.version = purpose;
        }
        // The file check comes before the save, so a package with a missing emoticon file is never
        // written to packageDao.
        if (!filesPresent(info)) {
            TaskExecutor.postMainTask(new CheckFailTask(this, ThreadType.UI));
            return;
        }
        Pair<Boolean, Boolean> result = manager.packageDao.addOrUpdateGroupInfo(info);
        // Only a non-null pair whose first value is TRUE counts as saved; a null pair or a null
        // first is reported as not saved, and the second value is ignored.
        boolean saved = result != null && result.first != null && result.first;
        TaskExecutor.postMainTask(new UpdatePackageTask(this, ThreadType.UI, saved, info));
    }

    /**
     * A null emoticon list passes, and entries with an empty fileName are skipped. For [a.gif, "",
     * b.png] with only a.gif on disk, a.gif passes, "" is skipped and b.png returns false.
     */
    private boolean filesPresent(EmoticonPackageInfo info) {
        if (info.emoticons == null) {
            return true;
        }
        // The folder uses this task's pkgId, not info.pkgId, so files are looked for where the
        // caller put them even if the config names another id.
        File dir = new File(manager.baseDir + File.separator + pkgId);
        for (EmoticonInfo emoticon : info.emoticons) {
            if (!TextUtils.isEmpty(emoticon.fileName) && !new File(dir, emoticon.fileName).exists()) {
                return false;
            }
        }
        return true;
    }
}
