/*
 * Task that the tip code schedules three seconds after showing the free flow tip; running it
 * removes the tip view from its container. The thread type is passed to the base task, and the tip
 * code uses ThreadType.UI so the view change happens on the main thread.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class FreeFlowDismissTask extends BaseTask {
    final FreeFlowTipTask owner;

    final ViewGroup container;

    final View view;

    FreeFlowDismissTask(FreeFlowTipTask task, ThreadType threadType, ViewGroup container, View view) {
        super(threadType);
        this.owner = task;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        this.container.removeView(view);
    }
}
