/*
 * A Runnable created by a PanelScrollView.ScrollCheckTask for one ViewPanel; when run, it tells
 * that panel it is shown by calling its onShown.
 */
package cn.brivovia.gamemanager.home.main.common;

/**
 * 触发 ViewPanel 的 onShown 事件
 */
final class PanelUpdateTask implements Runnable {

    final PanelScrollView.ScrollCheckTask host;
    final ViewPanel panel;

    PanelUpdateTask(PanelScrollView.ScrollCheckTask task, ViewPanel panel) {
        this.host = task;
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.onShown();
    }
}
