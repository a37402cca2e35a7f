/*
 * Account step of the delayed start-up: its onInit runs a new AccountInitTask with the given
 * context, and every other hook stays empty.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

/**
 * 延迟初始化的最后一步：账号相关的初始化（已登录时拉取用户中心信息）。
 */
public final class DelayInitStep extends InitStep {

    public static DelayInitStep instance;

    @Override
    protected final void onInit(Context application) {
        new AccountInitTask().init(application);
    }
}
