/*
 * A Runnable created by a ScrollCheckTask with one ViewPanel; its run calls the static
 * ViewPanel.prepareTracking, acting through the class rather than the given panel.
 */
package cn.brivovia.gamemanager.home.main.common;

/**
 * 触发 ViewPanel 的 prepareTracking 事件
 */
final class PanelStopTask implements Runnable {

    final PanelScrollView.ScrollCheckTask host;
    final ViewPanel panel;

    PanelStopTask(PanelScrollView.ScrollCheckTask task, ViewPanel panel) {
        this.host = task;
        this.panel = panel;
    }

    @Override
    public final void run() {
        ViewPanel.prepareTracking();
    }
}
