/*
 * Task run on the thread type passed to the constructor; it asks the HomeDataInitTask singleton to
 * update splash data, passing false.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.init.steps.HomeDataInitTask;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class InitCompleteTask extends BaseTask {
    final RemoteSplashFragment fragment;

    InitCompleteTask(RemoteSplashFragment fragment, ThreadType type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeDataInitTask.getInstance().requestSplashUpdate(false);
    }
}
