/*
 * Background step of a refresh with a non-empty result: it sorts the games by event time, builds
 * adapter items from them, and posts RefreshApplyTask to the UI thread. It follows the same order
 * as ProcessListTask, without the log calls.
 */
package cn.brivovia.gamemanager.game.open.test;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class RefreshProcessTask extends BaseTask {
    final GameRefreshRequestCallback callback;
    final ArrayList list;

    RefreshProcessTask(GameRefreshRequestCallback gameRefreshRequestCallback, String name, ThreadType threadType, ArrayList arrayList) {
        super(name, threadType);
        this.callback = gameRefreshRequestCallback;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        this.callback.fragment.sortByEventTime(this.list);
        List items = this.callback.fragment.buildItems(this.list);
        TaskExecutor.executeOnUiThread(new RefreshApplyTask(this, "OpenTestFragment[run]", ThreadType.UI, items));
    }
}
