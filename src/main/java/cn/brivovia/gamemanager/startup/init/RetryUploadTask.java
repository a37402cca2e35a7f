/*
 * Delayed retry posted by ClientInfoUploader after a failed upload. It raises the uploader's
 * retryCount first, so the next failure check sees the new count, then resends the kind recorded
 * in initState.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

final class RetryUploadTask implements Runnable {
    final ClientInfoUploader uploader;

    RetryUploadTask(ClientInfoUploader clientInfoUploader) {
        this.uploader = clientInfoUploader;
    }

    @Override
    public final void run() {
        this.uploader.retryCount++;
        StatLogger.debug("uploadInit retry: " + this.uploader.retryCount);
        if (this.uploader.initState == 0) {
            this.uploader.uploadInit();
        } else if (this.uploader.initState == 1) {
            // Activation retries clear pref_posted_device_specs before resending.
            AppVersionStep.getInstance().getStorage().putBoolean("pref_posted_device_specs", false);
            this.uploader.uploadInitActivate();
        } else {
            this.uploader.uploadInitLoop();
        }
    }
}
