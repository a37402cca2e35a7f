// Stand-in for the AMap location SDK's client: a stand-in device that reports the location a test
// gives (setTestLocation) or the settings "location.latitude" / "location.longitude" (system
// properties) name; with neither it reports ERROR_CODE_FAILURE_LOCATION. Locations are posted to
// the listeners on the main thread, once or every interval as the options say.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private static volatile AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private AMapLocation lastLocation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastLocation = location;
            }
            for (AMapLocationListener l : listeners) {
                l.onLocationChanged(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    /**
     * Ignores the context, which the SDK's client needs in order to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    /** For tests: the location every client reports from now on (null to clear). */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    static AMapLocation currentLocation() {
        AMapLocation given = testLocation;
        if (given != null) {
            return new AMapLocation(given);
        }
        String lat = System.getProperty("location.latitude");
        String lon = System.getProperty("location.longitude");
        AMapLocation location = new AMapLocation("stand-in");
        location.setTime(System.currentTimeMillis());
        if (lat != null && lon != null) {
            try {
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lon));
                return location;
            } catch (NumberFormatException ignored) {
            }
        }
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        location.setErrorInfo("no location source on this device");
        return location;
    }

    public void setLocationOption(AMapLocationClientOption o) { option = o; }
    public void setLocationListener(AMapLocationListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void unRegisterLocationListener(AMapLocationListener l) { listeners.remove(l); }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() { return started; }
    public AMapLocation getLastKnownLocation() { return lastLocation; }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
