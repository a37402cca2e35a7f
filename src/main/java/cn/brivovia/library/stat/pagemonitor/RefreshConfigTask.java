/*
 * Runnable posted to PageMonitor's handler thread. It copies the page_monitor_is_closed
 * dynamic-config flag into owner.monitorClosed, which isEnabled negates.
 */
package cn.brivovia.library.stat.pagemonitor;

import cn.brivovia.library.dynamicconfig.DynamicConfig;

/**
 * task，刷新PageMonitor内的Config
 */
final class RefreshConfigTask implements Runnable {
    final PageMonitor owner;

    RefreshConfigTask(PageMonitor thizz) {
        this.owner = thizz;
    }

    @Override
    public final void run() {
        owner.monitorClosed = DynamicConfig.getInstance().getBoolean("page_monitor_is_closed");
    }

}
