/*
 * Starts DLNA playback on the device tapped in the dialog's list. It reads position, URL and
 * headers from the dialog's media player and registers a PlayListener for a new session. It asks
 * DLNAMediaController to start playback and posts a TimeoutTask that later checks the shared
 * pendingListener and releases the controller acquired here.
 */
package com.uc.apollo.media.dlna;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
    final DLNAPlayerControllerDialog dialog;
    
    DeviceClickListener(DLNAPlayerControllerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
        // The adapter returns null for the loading placeholder row, so that tap only cancels the
        // dialog.
        DLNADevInfo info =
            (DLNADevInfo) dialog.deviceList.getItemAtPosition(position);
        if (info != null && info.ID != null && dialog.mediaPlayer != null) {
            // Integer.parseInt throws NumberFormatException unless "pos" holds a decimal integer
            // string.
            int timePos = Integer.parseInt(dialog.mediaPlayer.get("pos"));
            String url = dialog.mediaPlayer.get("url");
            String headers = dialog.mediaPlayer.get("httpHeaders");
            if (url != null && url.length() > 0) {
                // Post-increment gives each attempt a distinct id; replacing pendingListener makes
                // any older TimeoutTask see a mismatched id and only release.
                int sessionId = DLNAPlayerControllerDialog.sessionCounter++;
                DLNAPlayerControllerDialog.pendingListener =
                    new DLNAPlayerControllerDialog.PlayListener(sessionId, info.ID);
                DLNAMediaController.addListener(
                    DLNAPlayerControllerDialog.pendingListener);

                // Held until the timeout task releases it.
                DLNAMediaController.acquire();

                // Report a failure if playback has not started in time
                new Handler().postDelayed(
                    new TimeoutTask(this, sessionId), 8000L);

                // Start play
                DLNAMediaController.start(
                    info.ID, url, timePos, headers);
                
                dialog.mediaPlayer.pause();
            }
        }
        // Runs on every tap, whether or not a session was started.
        dialog.cancel();
    }
}
