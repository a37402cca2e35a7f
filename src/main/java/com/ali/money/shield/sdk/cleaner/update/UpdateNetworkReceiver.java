package com.ali.money.shield.sdk.cleaner.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

/**
 * UpdateNetworkReceiver is used to receive the WiFi state changed broadcast. When WiFi is
 * connected, it checks whether there is a pending update request and runs it on a background
 * thread; while such a request is running, further broadcasts are ignored.
 */
public class UpdateNetworkReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = LogHelper.makeLogTag(UpdateNetworkReceiver.class);

    /**
     * Set before the worker thread starts and cleared by that thread when the update finishes or
     * throws, so broadcasts arriving meanwhile are dropped rather than starting a second run.
     */
    boolean updating = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Checked before the action test, so any broadcast, not only a WiFi change, is ignored
        // while an update runs.
        if(updating){
            QdLog.i(LOG_TAG, "Busy: Pending update request is already running. ");
            return;
        }

        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra may be absent or of another type, and a null or foreign value would break
            // the cast.
            if (parcelable != null && parcelable instanceof NetworkInfo) {
                NetworkInfo networkInfo = (NetworkInfo) parcelable;

                // Both checks are required, since a network can be available without being
                // connected; the update only starts once the link is actually up.
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    QdLog.i(LOG_TAG, "WiFi is connected ");
                    if(UpdateManager.hasPendingUpdateRequest(context)){
                        //has pending update request, start the update
                        QdLog.i(LOG_TAG, "start to run pending update request ");

                        try{
                            updating = true;
                            Thread thread = new PendingUpdateThread(this, context);
                            thread.start();
                        }catch (Exception e1){
                            updating = false;
                        }

                    } else {
                        QdLog.i(LOG_TAG, "There is no pending update request ");
                    }
                } else {
                    QdLog.i(LOG_TAG, "WiFi is not connected ");
                }
            }
        }
    }
}
