/*
 * Holds the settings for one AMap location request: a key, a polling interval, an HTTP timeout,
 * several boolean flags and an AMap location mode. The nested builder creates a single
 * LocationOptions in its constructor, and each of its chained setters writes straight through to
 * that object. build hands back that same object. Any field left unset keeps its Java default:
 * zero for the interval and the timeout, false for every flag, and null for the key and the mode.
 * Nothing here validates, clamps or converts a value.
 */
package cn.brivovia.location.model;

import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位参数
 */
public class LocationOptions {

    /**
     * Set either through setLocationKey or through the builder's setSource; it stays null when
     * neither is called.
     */
    private String locationKey;
    /**
     * 定位间隔
     */
    private long interval;
    /**
     * http 请求超时时间
     */
    private long httpTimeout;
    /**
     * 是否单次定位
     */
    private boolean onceLocation;
    /**
     * Unlike the neighbouring flags it has no description of its own; it starts false and is read
     * back through isLocationCacheEnable.
     */
    private boolean locationCacheEnable;
    /**
     * 是否需要返回地址描述
     */
    private boolean needAddress;
    /**
     * 是否是主动wifi
     */
    private boolean wifiActiveScan;
    /**
     * 是否优先使用GPS
     */
    private boolean gpsFirst;
    /**
     * 是否检测模拟参数
     */
    private boolean mockEnable;
    /**
     * 定位方式
     */
    private AMapLocationClientOption.AMapLocationMode locationMode;

    /**
     * Whether the location service process may be killed when the location client stops.
     */
    private boolean killProcess;

    public boolean isKillProcess() {
        return killProcess;
    }

    public void setKillProcess(boolean killProcess) {
        this.killProcess = killProcess;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    /**
     * Returns the interval exactly as it was stored, with no unit conversion, so a zero or
     * negative value passes through unchanged.
     */
    public long getInterval() {
        return interval;
    }

    /**
     * The timeout is stored and returned as given, the same way as the interval; a builder that
     * never sets it yields 0.
     */
    public long getHttpTimeout() {
        return httpTimeout;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isWifiActiveScan() {
        return wifiActiveScan;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public void setHttpTimeout(long httpTimeout) {
        this.httpTimeout = httpTimeout;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    /**
     * Accepts null, which is also the default, so getLocationMode can return null.
     */
    public void setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public AMapLocationClientOption.AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * Builder whose setters each return this so calls chain, e.g. new
     * LocationOptionsBuilder().setInterval(2000).setOnceLocation(false).build().
     */
    public static class LocationOptionsBuilder {

        /**
         * Assigned once in the constructor and never replaced, so every build call on one builder
         * returns the very same instance.
         */
        private LocationOptions options;

        public LocationOptionsBuilder() {
            options = new LocationOptions();
        }

        public LocationOptionsBuilder setHttpTimeout(long httpTimeout) {
            options.setHttpTimeout(httpTimeout);
            return this;
        }

        public LocationOptionsBuilder setOnceLocation(boolean onceLocation) {
            options.setOnceLocation(onceLocation);
            return this;
        }

        public LocationOptionsBuilder setInterval(long interval) {
            options.setInterval(interval);
            return this;
        }

        public LocationOptionsBuilder setLocationCacheEnable(boolean locationCacheEnable) {
            options.setLocationCacheEnable(locationCacheEnable);
            return this;
        }

        public LocationOptionsBuilder setNeedAddress(boolean needAddress) {
            options.setNeedAddress(needAddress);
            return this;
        }

        public LocationOptionsBuilder setWifiActiveScan(boolean wifiActiveScan) {
            options.setWifiActiveScan(wifiActiveScan);
            return this;
        }

        public LocationOptionsBuilder setGpsFirst(boolean gpsFirst) {
            options.setGpsFirst(gpsFirst);
            return this;
        }

        public LocationOptionsBuilder setMockEnable(boolean mockEnable) {
            options.setMockEnable(mockEnable);
            return this;
        }

        public LocationOptionsBuilder setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode) {
            options.setLocationMode(locationMode);
            return this;
        }

        public LocationOptionsBuilder setLocationKey(String key) {
            options.setLocationKey(key);
            return this;
        }

        /**
         * The caller that asks for the location; kept as the location key.
         */
        public LocationOptionsBuilder setSource(String source) {
            // Delegates to setLocationKey, so whichever of setSource and setLocationKey runs last
            // decides the stored key.
            return setLocationKey(source);
        }

        public LocationOptionsBuilder setKillProcess(boolean killProcess) {
            options.setKillProcess(killProcess);
            return this;
        }

        /**
         * The result stays shared with the builder, so setter calls made after build still change
         * the object already returned.
         */
        public LocationOptions build() {
            return options != null ? options : new LocationOptions();
        }
    }
}
