/*
 * UI-thread step of a refresh: if the fragment is still added and has an activity, it swaps in the
 * rebuilt items and moves tabs and scrolling back to the first section. Unlike ApplyListTask, it
 * leaves the state view as it is and logs nothing.
 */
package cn.brivovia.gamemanager.game.open.test;

import java.util.Collection;
import java.util.List;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class RefreshApplyTask extends BaseTask {
    final RefreshProcessTask task;
    final List list;

    RefreshApplyTask(RefreshProcessTask refreshProcessTask, String name, ThreadType threadType, List list) {
        super(name, threadType);
        this.task = refreshProcessTask;
        this.list = list;
    }

    @Override
    public final void run() {
        if (this.task.callback.fragment.isAdded() && this.task.callback.fragment.getActivity() != null) {
            this.task.callback.fragment.adapter.clearData();
            this.task.callback.fragment.adapter.addAll((Collection) this.list);
            this.task.callback.fragment.setupTabs(0);
            this.task.callback.fragment.scrollToSection(0);
        }
    }
}
