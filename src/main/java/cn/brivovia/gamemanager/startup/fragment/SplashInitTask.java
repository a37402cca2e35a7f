/*
 * Background task that, when run on the thread type given to BaseTask, asks the HomeDataInitTask
 * singleton for a splash update with false as its argument, and keeps a reference to the fragment
 * it was created for.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.init.steps.HomeDataInitTask;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class SplashInitTask extends BaseTask {
    final SplashFragment splashFragment;

    SplashInitTask(SplashFragment splashFragment2, ThreadType threadType) {
        super(threadType);
        this.splashFragment = splashFragment2;
    }

    @Override
    public final void run() {
        HomeDataInitTask.getInstance().requestSplashUpdate(false);
    }
}
