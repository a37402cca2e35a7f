/*
 * Runs the callback currently held by the LogManager singleton, on the thread type given at
 * construction.
 */
package cn.brivovia.u3wrap.core;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.u3wrap.log.LogManager;

/**
 * 执行日志管理器回调的任务
 */
public final class PreloadTask extends BaseTask {

    final UCCoreWrap manager;

    public PreloadTask(UCCoreWrap manager, ThreadType type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The callback is read at run time, so whatever LogManager holds at that moment is
        // executed.
        LogManager logMgr = LogManager.SingletonHolder.getInstance();
        logMgr.callback.execute();
    }
}
