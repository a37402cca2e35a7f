/*
 * Task that, on the thread type it is given, hands the activity captured at construction to
 * StartupHelper.finishMainActivity.
 */
package cn.brivovia.gamemanager.startup.init;

import android.app.Activity;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class ActivityInitTask extends BaseTask {
    final Activity activity;

    ActivityInitTask(ThreadType threadType, Activity activity2) {
        super(threadType);
        this.activity = activity2;
    }

    @Override
    public final void run() {
        StartupHelper.finishMainActivity(this.activity);
    }
}
