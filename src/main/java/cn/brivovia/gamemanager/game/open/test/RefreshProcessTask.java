package cn.brivovia.gamemanager.game.open.test;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Background step of a refresh; same preparation order as ProcessListTask.
 */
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
        OpenTestFragment.access$4900(this.callback.fragment, this.list);
        List items = OpenTestFragment.access$6900(this.callback.fragment, this.list);
        // Posted to the UI thread because the adapter must be changed there.
        TaskExecutor.executeOnUiThread(new RefreshApplyTask(this, "OpenTestFragment[run]", ThreadType.UI, items));
    }
}
