/*
 * One tick of TopBar's clock loop: it refreshes the bar, then schedules the next tick one second
 * later.
 */
package com.uc.apollo.default_shell;

final class UpdateRunnable implements Runnable {
    final TopBar bar;
    UpdateRunnable(TopBar topBar) {
        bar = topBar;
    }

    @Override
    public final void run() {
        bar.refresh();
        bar.scheduleUpdate();
    }
}
