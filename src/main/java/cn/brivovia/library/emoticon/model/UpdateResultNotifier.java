/*
 * Task that reports the outcome of a package update to the request's callback on its chosen thread
 * type. On success it delivers the package info; on failure it sends error 330 with the update
 * failure text.
 */
package cn.brivovia.library.emoticon.model;

import elritia.wk.R;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 回调更新结果
 */
final class UpdateResultNotifier extends BaseTask {
    final PackageDownloadTask request;
    final boolean success;
    
    UpdateResultNotifier(PackageDownloadTask task, ThreadType threadType,
                         boolean success) {
        super(threadType);
        this.request = task;
        this.success = success;
    }
    
    @Override
    public final void run() {
        // success is fixed when the task is built. The failure path takes the package id from the
        // same packageInfo, so that must be set in both cases.
        if (this.success) {
            this.request.callback.onPackageReady(this.request.packageInfo);
        } else {
            this.request.callback.onError(this.request.packageInfo.getPkgId(),
                    330, this.request.manager.context.getString(R.string.emoticon_tips_fail_update));
        }
    }
}
