/*
 * A Runnable created by a ScrollCheckTask with one ViewPanel; its run calls the static
 * ViewPanel.clearTracking, acting through the class rather than the given panel.
 */
package cn.brivovia.gamemanager.home.main.common;

/**
 * 触发 ViewPanel 的 clearTracking 事件
 */
final class PanelStartTask implements Runnable {

    final PanelScrollView.ScrollCheckTask host;
    final ViewPanel panel;

    PanelStartTask(PanelScrollView.ScrollCheckTask task, ViewPanel panel) {
        this.host = task;
        this.panel = panel;
    }

    @Override
    public final void run() {
        ViewPanel.clearTracking();
    }
}
