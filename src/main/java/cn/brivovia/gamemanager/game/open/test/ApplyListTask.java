/*
 * Last step of the first load, run on the UI thread: it puts the prepared items into the
 * fragment's adapter, moves tabs and scrolling back to the first section, and switches the state
 * view to content.
 */
package cn.brivovia.gamemanager.game.open.test;

import java.util.Collection;
import java.util.List;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;

final class ApplyListTask extends BaseTask {
    final ProcessListTask task;
    final List list;

    ApplyListTask(ProcessListTask processListTask, String name, ThreadType threadType, List list) {
        super(name, threadType);
        this.task = processListTask;
        this.list = list;
    }

    @Override
    public final void run() {
        // The background step may finish after the fragment was detached, so the UI is touched
        // only while the fragment is added and has an activity.
        if (this.task.callback.fragment.isAdded() && this.task.callback.fragment.getActivity() != null) {
            this.task.callback.fragment.adapter.clearData();
            this.task.callback.fragment.adapter.addAll((Collection) this.list);
            StatLogger.d("load 4 》》》》》》");
            this.task.callback.fragment.setupTabs(0);
            this.task.callback.fragment.scrollToSection(0);
            this.task.callback.fragment.stateController.showContent();
        }
    }
}
