/*
 * Runnable that reads the current network type from NetworkMonitor and hands it to the status icon
 * view for redrawing.
 */
package com.uc.apollo.default_shell;

import com.uc.apollo.android.NetworkMonitor;

final class StatusIconUpdater implements Runnable{

    final StatusIconView statusView;
    
    StatusIconUpdater(StatusIconView statusView) {
        this.statusView = statusView;
    }
    
    @Override
    public final void run() {
        final int type = NetworkMonitor.getNetworkType();
        statusView.updateStatus(type);
    }
    
}
