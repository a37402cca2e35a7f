/*
 * Background step of the first load: it sorts the received games by event time, builds adapter
 * items from them, and posts ApplyListTask to the UI thread with those items.
 */
package cn.brivovia.gamemanager.game.open.test;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;

final class ProcessListTask extends BaseTask {
    final GameListRequestCallback callback;
    final ArrayList list;

    ProcessListTask(GameListRequestCallback gameListRequestCallback, String name, ThreadType threadType, ArrayList arrayList) {
        super(name, threadType);
        this.callback = gameListRequestCallback;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        StatLogger.d("load 2 》》》》》》");
        // buildItems gets the list this call has just sorted, so the order it works from depends
        // on this call running first.
        callback.fragment.sortByEventTime(this.list);
        StatLogger.d("load 3 》》》》》》");
        List items = callback.fragment.buildItems(this.list);
        // The items are applied on the UI thread, where ApplyListTask checks again that the
        // fragment is still attached.
        TaskExecutor.executeOnUiThread(new ApplyListTask(this, "OpenTestFragment[run]", ThreadType.UI, items));
    }
}
