/*
 * Task that, when run on the thread type it was built with, reports a failed package check to the
 * download request's callback as error 300.
 */
package cn.brivovia.library.emoticon.model;

import elritia.wk.R;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 回调失败
 */
final class CheckFailNotifier extends BaseTask {
    final PackageDownloadTask request;
    
    CheckFailNotifier(PackageDownloadTask task, ThreadType threadType) {
        super(threadType);
        this.request = task;
    }
    
    @Override
    public final void run() {
        // The package id comes from the request's packageInfo, so that must be set before this
        // task runs.
        this.request.callback.onError(this.request.packageInfo.getPkgId(), 300,
                this.request.manager.context.getString(R.string.emoticon_tips_fail_check));
    }
}
