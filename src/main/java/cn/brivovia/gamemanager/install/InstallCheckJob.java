/*
 * Wraps an InstallChecker in a BaseTask named "AppInstaller[check]", so the pre-install check runs
 * on the thread type passed in.
 */
package cn.brivovia.gamemanager.install;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 在后台线程上运行安装前检查
 */
final class InstallCheckJob extends BaseTask {
    final AppInstaller installer;
    final InstallChecker checker;

    InstallCheckJob(AppInstaller installer, ThreadType threadType, InstallChecker checker) {
        super("AppInstaller[check]", threadType);
        this.installer = installer;
        this.checker = checker;
    }

    @Override
    public final void run() {
        // Runs the check on the task's own thread. Its callback therefore also fires on that
        // thread, not on the caller's.
        checker.check();
    }
}
