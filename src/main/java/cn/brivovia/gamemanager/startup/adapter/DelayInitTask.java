/*
 * Background task whose run calls execute on the DelayInitFlow singleton. Its name and thread mode
 * go to BaseTask, and the controller passed in is stored on the task.
 */
package cn.brivovia.gamemanager.startup.adapter;

import cn.brivovia.gamemanager.startup.init.DelayInitFlow;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadMode;

/**
 * 收到 DELAY_INIT 后在后台执行延迟初始化流程（只执行一次，由 DelayInitFlow 保证）
 */
final class DelayInitTask extends BaseTask {
    final InitController controller;

    DelayInitTask(InitController controller, String name, ThreadMode mode) {
        super(name, mode);
        this.controller = controller;
    }

    @Override
    public final void run() {
        DelayInitFlow.getInstance().execute();
    }
}
