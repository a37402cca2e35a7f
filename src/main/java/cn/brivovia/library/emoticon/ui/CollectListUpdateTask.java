/*
 * Task that installs a freshly loaded list of collected emoticons into the collect fragment's
 * adapter, redraws it and refreshes the fragment's state. It reaches the fragment through the load
 * callback's fragment field and runs on the ThreadType given to the constructor.
 */
package cn.brivovia.library.emoticon.ui;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.List;

final class CollectListUpdateTask extends BaseTask {
    final CollectListLoadCallback callback;
    final List items;

    CollectListUpdateTask(CollectListLoadCallback callback, ThreadType threadType, List items) {
        super(threadType);
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.fragment.adapter.setItems(this.items);
        this.callback.fragment.adapter.notifyDataSetChanged();
        this.callback.fragment.refreshState();
    }
}
