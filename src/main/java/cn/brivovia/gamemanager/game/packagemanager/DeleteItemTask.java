/*
 * Runs PkgsFragment.deleteItem for one ApkInfo on whichever thread type the task is created with,
 * holding the fragment and the item until it runs.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DeleteItemTask extends BaseTask {
    final PkgsFragment fragment;
    final ApkInfo item;

    DeleteItemTask(PkgsFragment fragment, String uniqueTag, ThreadType ioPriority, ApkInfo apkInfo) {
        super(uniqueTag, ioPriority);
        this.fragment = fragment;
        this.item = apkInfo;
    }

    @Override
    public final void run() {
        PkgsFragment.deleteItem(this.fragment, this.item);
    }
}
