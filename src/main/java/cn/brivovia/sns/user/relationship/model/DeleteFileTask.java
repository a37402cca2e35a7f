/*
 * Runnable that deletes a new-fans file on a worker thread; clearNewFans schedules it after
 * emptying the in-memory list.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

final class DeleteFileTask implements Runnable {

    final RelationshipModel model;
    final String path;

    DeleteFileTask(RelationshipModel model, String path) {
        this.model = model;
        this.path = path;
    }

    @Override
    public void run() {
        // newFansLock is shared with the append, rewrite and load paths, so a delete cannot
        // overlap a locked read or write of the same file.
        synchronized (model.newFansLock) {
            FileUtils2.deleteFile(path);
        }
    }

}
