/*
 * Template for start-up steps: a subclass overrides only the hooks it needs, and a caller runs the
 * step through init, which fixes their order and hands each hook the same context.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.framework.ipc.ProcessInfo;

/**
 * 启动初始化步骤的基类。init 依次调用 onPreInit、onInit、handleCommon，再按进程调用
 * handleMainProcess（主进程）或 handleBackProcess（其他进程），最后调用 onPostInit。
 * 子类只覆盖需要的环节。
 */
public abstract class InitStep {

    /**
     * Not final, so a subclass can override init and change the order of the hooks.
     */
    public void init(Context context) {
        onPreInit(context);
        onInit(context);
        handleCommon(context);
        // Only one of the two process hooks runs per init call, chosen by ProcessInfo;
        // handleCommon has already run in either case.
        if (ProcessInfo.getInstance().isMainProcess()) {
            handleMainProcess(context);
        } else {
            handleBackProcess(context);
        }
        onPostInit(context);
    }

    protected void onPreInit(Context application) {
    }

    protected void onInit(Context application) {
    }

    protected void onPostInit(Context application) {
    }

    protected void handleCommon(Context context) {
    }

    protected void handleMainProcess(Context context) {
    }

    protected void handleBackProcess(Context context) {
    }
}
