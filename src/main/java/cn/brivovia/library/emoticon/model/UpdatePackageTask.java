/*
 * Delivers the outcome of a package update through the loader's callback. On success the updated
 * package info goes to onPackageReady; otherwise onError gets code 330 and a localized failure
 * message for the loader's package id.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import elritia.wk.R;

final class UpdatePackageTask extends BaseTask {
    final EmoticonPackageLoader owner;
    final boolean success;
    final EmoticonPackageInfo info;

    UpdatePackageTask(EmoticonPackageLoader owner, ThreadType threadType, boolean success, EmoticonPackageInfo info) {
        super(threadType);
        this.owner = owner;
        this.success = success;
        this.info = info;
    }

    @Override
    public final void run() {
        if (this.success) {
            this.owner.callback.onPackageReady(this.info);
        } else {
            this.owner.callback.onError(this.owner.pkgId, 330, this.owner.manager.context.getString(R.string.emoticon_tips_fail_update));
        }
    }
}
