/*
 * Runs the four static HomeActivity steps in order, each given the page this task was built for.
 * Only after all four have been called does it send first_show_home through the framework
 * environment.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * 首页第一次获得焦点后（每个进程一次）执行的工作：已安装游戏信息、关注数据同步、登录态刷新、卡顿监控，
 * 并通知首页已首次显示。
 */
final class HomeFirstFocusTask implements Runnable {
    final HomeActivity activity;

    HomeFirstFocusTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.initInstalledGameInfo(activity);
        HomeActivity.syncFollowData(activity);
        HomeActivity.refreshAccountState(activity);
        HomeActivity.initJankMonitor(activity);
        GenericFramework.getInstance().getEnvironment().sendNotification("first_show_home");
    }
}
