/*
 * Runnable that writes one UCID as a single line to a new-fans file, passing true to writeLines
 * where the whole-list rewrites pass false, all under the model's newFansLock.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

import java.util.Collections;

/**
 * 将UCID写入到新粉丝文件末尾的任务
 */
public final class AppendUcidToFileTask implements Runnable {
    final RelationshipModel model;
    final String path;
    final String ucid;

    public AppendUcidToFileTask(RelationshipModel model, String path, String content) {
        this.model = model;
        this.path = path;
        this.ucid = content;
    }

    @Override
    public void run() {
        synchronized (model.newFansLock) {
            FileUtils2.writeLines(path, Collections.singletonList(ucid), true);
        }
    }
}
