/*
 * Runs on the UI thread after SilentInstallToggleTask finds no root access, switching the toggle
 * back off and telling the user with a toast.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

final class RootPermissionDeniedTask extends BaseTask {
    final SilentInstallToggleTask silentInstallTask;

    RootPermissionDeniedTask(SilentInstallToggleTask owner, String runInnerSource, ThreadType threadType) {
        super(runInnerSource, threadType);
        this.silentInstallTask = owner;
    }

    @Override
    public final void run() {

        // The toggle is reset because silent install was not turned on.
        this.silentInstallTask.toggleButton.setChecked(false);
        // 如果未获取到root权限,则弹出提示框
        DensityUtil.showToast("手机未获得root权限");

    }
}
