/*
 * Runs on the UI thread after LoadListTask has read the stored emoticons. A non-empty cached list
 * is delivered at once, and then the server's favorite list is always requested, so
 * EmoticonListCallback can refresh the stored copy.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.request.FavoriteListRequest;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

final class ListResultTask extends BaseTask {
    final LoadListTask task;
    final List list;

    ListResultTask(LoadListTask task, ThreadType threadType, List list) {
        super(threadType);
        this.task = task;
        this.list = list;
    }

    @Override
    public final void run() {
        // An empty cache gives no early callback, and the caller waits for the network result.
        if (!this.list.isEmpty()) {
            this.task.callback.onSuccess(this.list);
        }
        EmoticonManager manager = this.task.manager;
        ResultCallback callback = this.task.callback;
        EmoticonListCallback callback2 = new EmoticonListCallback(manager, callback);
        new FavoriteListRequest().requestWithListCallback(callback2);
    }
}
