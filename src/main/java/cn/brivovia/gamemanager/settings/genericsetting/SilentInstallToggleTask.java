/*
 * Handles turning on silent install from the download settings: it checks root access and stores
 * the setting only when root is available. Otherwise it queues a UI task that resets the toggle
 * and shows a toast. Each branch submits stat events, with keys used as they stand.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.widget.CompoundButton;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.RootShell;

final class SilentInstallToggleTask extends BaseTask {
    final DownloadSettingsFragment downloadFragment;
    final CompoundButton toggleButton;

    SilentInstallToggleTask(DownloadSettingsFragment owner, ThreadType threadType, TaskPriority runInner, CompoundButton toggleButton) {
        super(threadType, runInner);
        this.downloadFragment = owner;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void run() {
        if (!RootShell.isRootAvailable()) {
            // Toggle widgets must be changed on the UI thread, so the reset is queued as a
            // separate UI task, not done from this task's thread.
            TaskExecutor.execute(new RootPermissionDeniedTask(this, "DownloadSettingsFragment[onCheckedChanged#run]",
                    ThreadType.UI));
            StatManager.getInstance().submit("btn_turnon`xzaz_jmaz`n`", true);
        } else {
            // 开启静默安装
            AppVersionStep.getInstance().getStorage().putBoolean("silent_install", true);
            StatManager.getInstance().submit("btn_turnon`xzaz_jmaz`y`", true);
            StatManager.getInstance().submit("btn_turnon`xzaz_jmaz``", true);
        }
    }
}
