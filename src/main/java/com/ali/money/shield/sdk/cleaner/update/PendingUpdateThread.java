/*
 * Waits one second, runs any pending update request, then clears the receiver's updating flag.
 */
package com.ali.money.shield.sdk.cleaner.update;

import android.content.Context;

final class PendingUpdateThread extends Thread {
    final Context context;
    final UpdateNetworkReceiver receiver;

    PendingUpdateThread(UpdateNetworkReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            UpdateManager.runPendingUpdateRequest(this.context);
            this.receiver.updating = false;
        } catch (Exception e) {
            // Cleared here too, so a failed run does not leave the flag set.
            this.receiver.updating = false;
        }
    }
}
