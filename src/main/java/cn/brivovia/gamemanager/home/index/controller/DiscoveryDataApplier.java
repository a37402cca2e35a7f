/*
 * Runs on the UI thread to pass a parsed discovery bundle to the owning controller with the
 * data-type flag set to true, then starts the controller's network request for the list.
 */
package cn.brivovia.gamemanager.home.index.controller;

import android.os.Bundle;

final class DiscoveryDataApplier implements Runnable {
    final Bundle bundle;
    final DiscoveryDataTask task;

    DiscoveryDataApplier(DiscoveryDataTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.owner.applyBundleData(this.bundle, true);
        this.task.owner.requestDiscoveryList();
    }
}
