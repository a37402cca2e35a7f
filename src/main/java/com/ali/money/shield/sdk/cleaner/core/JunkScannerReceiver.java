package com.ali.money.shield.sdk.cleaner.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ali.money.shield.sdk.cleaner.utils.StorageHelper;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

/**
 * Maps system broadcasts to scan work. Every failure is caught and logged, so the receiver never
 * throws.
 */
public class JunkScannerReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = LogHelper.makeLogTag(JunkScannerReceiver.class);

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent
     * broadcast. It starts scans on media mount and boot, and passes power changes
     * to the JunkScannerService.
     * 
     * @param aContext The Context in which the receiver is running.
     * @param aIntent The Intent being received.
     */
    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        try {
            String action = aIntent.getAction();
            QdLog.d(LOG_TAG, "onReceive action = " + action);
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                // Without the "storage_volume" extra the mount event is ignored.
                Parcelable parcelableVolume = aIntent.getParcelableExtra("storage_volume");
                if (parcelableVolume == null) {
                    QdLog.d(LOG_TAG, "not include EXTRA_STORAGE_VOLUME");
                    return;
                }
                StorageHelper.StorageVolume volumeInfo = StorageHelper.getVolumeInfo(aContext, parcelableVolume);
                if (volumeInfo == null) {
                    QdLog.d(LOG_TAG, "StorageVolume is null");
                    return;
                }
                String mountPoint = volumeInfo.getPath();
                // Scans only the newly mounted volume, regardless of the time since the last deep
                // scan.
                ManagerCreator.getManager(aContext, JunkScanManager.class).scan(aContext, new String[]{mountPoint});
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                // Nothing to do for unmounted media.
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {               
                // Non-forced, so only volumes that are due by time or whose free space moved
                // beyond the threshold are scanned.
                ManagerCreator.getManager(aContext, JunkScanManager.class).scanFull(aContext, false);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Notify the JunkScannerService that the power is connected
                notifyPowerConnected(aContext);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                // Notify the JunkScannerService that the power is disconnected
                notifyPowerDisconnected(aContext);
            }
        } catch (Throwable e) {
            QdLog.w(LOG_TAG, "onReceive error occurred: " + e);
        }
    }

    /**
     * Notify the JunkScannerService that the power is connected.
     * 
     * @param context The context to use.
     */
    private void notifyPowerConnected(Context context) {
        Intent serviceIntent = new Intent(context, JunkScannerService.class);
        // Connect and disconnect use the same service, differing only in this boolean extra.
        serviceIntent.putExtra("intent_extra_power_status", true);
        // An exception from startService propagates to onReceive, which logs it.
        context.startService(serviceIntent);
    }

    /**
     * Notify the JunkScannerService that the power is disconnected.
     * 
     * @param context The context to use.
     */
    private void notifyPowerDisconnected(Context context) {
        Intent serviceIntent = new Intent(context, JunkScannerService.class);
        serviceIntent.putExtra("intent_extra_power_status", false);
        context.startService(serviceIntent);
    }
}
