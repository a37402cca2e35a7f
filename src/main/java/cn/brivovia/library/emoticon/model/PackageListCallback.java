/*
 * Handles the server's package list. For each non-null package it queues a PackageDownloadTask on
 * the IO thread and starts a download through the manager, both given the package's 1-based
 * position. A failed list request is reported once, with code 302.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import java.util.ArrayList;

final class PackageListCallback implements BaseNetRequest.ListCallback<EmoticonPackageInfo> {
    final EmoticonPackageManager manager;
    final PackageCallback callback;

    PackageListCallback(EmoticonPackageManager manager, PackageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ArrayList<EmoticonPackageInfo> list) {
        // Null entries are skipped but still use up their position, so in [a, null, b] package b
        // gets index 3.
        for (int i = 0; i < list.size(); i++) {
            EmoticonPackageInfo emoticon = list.get(i);
            if (emoticon != null) {
                TaskExecutor.execute(new PackageDownloadTask(this.manager, ThreadType.IO, TaskPriority.HIGHER, emoticon, this.callback, i + 1));
                this.manager.download(i + 1, emoticon.getPkgId(), emoticon.getVersion(), emoticon.getDownloadUrl(), this.callback);
            }
        }
    }

    @Override
    public final void onFailure(long dataId, int errorCode, String message) {
        // No package id is known here, so the id is empty. The message is the data id followed
        // directly by the server text; for example 7 and "timeout" give "7timeout".
        this.callback.onError("", 302, dataId + message);
    }
}
