/*
 * Runs a client version check on the given thread type and priority under a fixed task name. It
 * takes the context from the controller and passes the same controller as the receiver of the
 * checker's result.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.gamemanager.upgrade.check.ClientUpgradeChecker;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 获取客户端升级信息：不看自动检测开关与网络，直接向服务端检查新版本，结果交给 CheckUpdateController
 */
final class UpgradeInfoTask extends BaseTask {
    final CheckUpdateController controller;

    UpgradeInfoTask(CheckUpdateController controller, ThreadType threadType, TaskPriority priority) {
        super("CheckUpdateController[getUpgradeInfo]", threadType, priority);
        this.controller = controller;
    }

    @Override
    public final void run() {
        ClientUpgradeChecker.checkNewVersion(controller.context, null, false, controller);
    }
}
