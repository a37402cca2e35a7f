/*
 * A background task, run on the thread type given at construction, that may change a ViewPanel's
 * visibility when it runs.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.view.View;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DelayedVisibilityTask extends BaseTask {
    final ViewPanel panel;
    final boolean applyVisibility;
    final int visibility;

    DelayedVisibilityTask(ViewPanel panel, String name, ThreadType threadType, boolean applyVisibility, int visibility) {
        super(name, threadType);
        this.panel = panel;
        this.applyVisibility = applyVisibility;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        // When applyVisibility is false the task does nothing. A visibility value of 5 makes the
        // panel GONE, and any other value, for example 0, makes it VISIBLE.
        if (this.applyVisibility) {
            int i = 5 == this.visibility ?
                    View.GONE : View.VISIBLE;
            this.panel.setVisibility(i);
        }
    }
}
