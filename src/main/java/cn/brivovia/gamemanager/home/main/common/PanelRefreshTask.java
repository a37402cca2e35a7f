/*
 * A Runnable created by a PanelScrollView.ScrollCheckTask for one ViewPanel; when run, it asks
 * that panel to refresh by calling its onRefresh.
 */
package cn.brivovia.gamemanager.home.main.common;

/**
 * 触发 ViewPanel 的 onRefresh 事件
 */
final class PanelRefreshTask implements Runnable {

    final PanelScrollView.ScrollCheckTask host;
    final ViewPanel panel;

    PanelRefreshTask(PanelScrollView.ScrollCheckTask task, ViewPanel panel) {
        this.host = task;
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.onRefresh();
    }
}
