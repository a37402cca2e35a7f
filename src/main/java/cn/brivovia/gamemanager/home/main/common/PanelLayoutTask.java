/*
 * A Runnable created by a PanelScrollView.ScrollCheckTask for one ViewPanel; when run, it tells
 * that panel it is hidden by calling its onHidden.
 */
package cn.brivovia.gamemanager.home.main.common;

/**
 * 触发 ViewPanel 的 onHidden 事件
 */
final class PanelLayoutTask implements Runnable {

    final PanelScrollView.ScrollCheckTask host;
    final ViewPanel panel;

    PanelLayoutTask(PanelScrollView.ScrollCheckTask task, ViewPanel panel) {
        this.host = task;
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.onHidden();
    }
}
