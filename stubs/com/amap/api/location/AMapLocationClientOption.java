// Stand-in for the AMap location SDK's request options.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    /**
     * This stub's client reads only interval and onceLocation; unlike in the SDK, timeout, mode,
     * GPS-first, Wi-Fi scan and cache change nothing here.
     */
    private long httpTimeOut = 30000;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private boolean wifiActiveScan = true;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setHttpTimeOut(long ms) { httpTimeOut = ms; return this; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    public AMapLocationClientOption setGpsFirst(boolean v) { gpsFirst = v; return this; }
    public boolean isGpsFirst() { return gpsFirst; }
    public AMapLocationClientOption setWifiActiveScan(boolean v) { wifiActiveScan = v; return this; }
    public boolean isWifiActiveScan() { return wifiActiveScan; }
    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setOnceLocation(boolean v) { onceLocation = v; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setLocationCacheEnable(boolean v) { locationCacheEnable = v; return this; }
    public boolean isLocationCacheEnable() { return locationCacheEnable; }
}
