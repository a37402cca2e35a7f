/*
 * Receives the server's favorite emoticon list requested by ListResultTask. A non-empty list is
 * written to the database by SaveEmoticonsTask on the IO thread, and an empty one goes straight to
 * the caller as an empty list.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.util.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;

final class EmoticonListCallback implements BaseNetRequest.ListCallback<EmoticonInfo> {
    final EmoticonManager manager;
    final ResultCallback callback;

    EmoticonListCallback(EmoticonManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ArrayList<EmoticonInfo> list) {
        if (!list.isEmpty()) {
            TaskExecutor.execute(new SaveEmoticonsTask(this.manager, ThreadType.IO, TaskPriority.HIGHER, list, this.callback));
        } else {
            this.callback.onSuccess(Collections.emptyList());
        }
    }

    @Override
    public final void onFailure(long dataId, int errorCode, String message) {
    }
}
