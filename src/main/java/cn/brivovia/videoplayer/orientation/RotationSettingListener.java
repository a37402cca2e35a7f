/*
 * Reacts to changes of the auto-rotate system setting by starting or stopping the orientation
 * sensor of its OrientationManager.
 */
package cn.brivovia.videoplayer.orientation;

import android.net.Uri;
import android.provider.Settings;

final class RotationSettingListener implements SystemSettingsObserver.SettingsListener {

    final OrientationManager manager;

    RotationSettingListener(OrientationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSettingChanged(Uri uri) {
        // Compares URI strings because SystemSettingsObserver dispatches by the setting's URI.
        if (android.provider.Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION).toString().equals(uri.toString())) {
            boolean old = manager.rotationEnabled;
            boolean newVal = manager.isAutoRotationEnabled(true);
            // Reading the setting also refreshes manager.rotationEnabled; an unchanged value
            // returns early, otherwise resumed is set to match so onPause and onResume stay in
            // step with the sensor.
            if ((old && newVal) || (!old && !newVal)) {
                return;
            }
            if (newVal) {
                manager.resumed = true;
                manager.enableSensor();
            } else {
                manager.resumed = false;
                manager.disableSensor();
            }
        }
    }

}
