/*
 * One tick of the control bar's refresh cycle: it refreshes the bar, then queues itself again one
 * second later through scheduleRefresh.
 */
package com.uc.apollo.default_shell;

final class ControlBarUpdater implements Runnable {
    final ControlBar controlBar;

    ControlBarUpdater(final ControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public final void run() {
        controlBar.refresh();
        controlBar.scheduleRefresh();
    }
}
