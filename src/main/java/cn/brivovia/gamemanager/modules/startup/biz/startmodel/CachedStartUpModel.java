/*
 * Used when parameters are already stored: it signals the listener at once, then refetches in the
 * background 2000 ms later so the next launch sees newer values.
 */
package cn.brivovia.gamemanager.modules.startup.biz.startmodel;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskRunner;

/**
 * 缓存的启动模式
 */
public class CachedStartUpModel extends BaseStartUpModel {
    @Override
    protected void loadParams(IResultListener listener) {
        dispatchResult(listener);
        //2秒后重新拉取启动参数
        TaskRunner.postDelayed(2000, new Runnable() {
            @Override
            public void run() {
                requestActiveData(null);
            }
        });
    }
}
