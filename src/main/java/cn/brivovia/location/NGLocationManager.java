/*
 * Wraps an AMap location client as a process-wide service that answers callers with a stored
 * location or a fresh fix. requestLocation adds the caller to a listener queue. When the queue
 * holds only that caller, it either gets a location from LocationCache or the client is started
 * with options from setConfig; later callers just wait in the queue. The client reports to
 * onLocationChanged, which converts the result, saves successful fixes to the cache and passes the
 * result to notifyListeners. notifyListeners posts each callback through TaskRunner and empties
 * the queue, so each listener hears once per request; a failed fix also stops the client.
 */
package cn.brivovia.location;

import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.location.model.LocationOptions;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.location.model.NGLocationStatus;
import cn.brivovia.location.support.LocationCache;
import cn.brivovia.location.support.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 定位组件
 */
public class NGLocationManager implements AMapLocationListener {
    /**
     * 位置信息源
     */
    public static enum Provider {

        GPS_PROVIDER("gps"), // GPS

        NETWORK_PROVIDER("network"), // 网络

        /**
         * Its string "lbs" is the provider tag reported with the timeout failure.
         */
        LBS_PROVIDER("lbs");

        private String provide;

        private Provider(String provide) {
            this.provide = provide;
        }

        /**
         * Returns the short source name, such as "gps", rather than the constant name.
         */
        @Override
        public String toString() {
            return this.provide;
        }
    }

    /**
     * 最后一次的获取定位信息
     */
    private NGLocationInfo lastLocation;

    /**
     * 客户端
     */
    private AMapLocationClient locationClient;

    /**
     * 客户端配置信息
     */
    private AMapLocationClientOption clientOption;

    /**
     * 超时设置 ms 毫秒
     */
    private long timeout = 30 * 1000;

    /**
     * 单例
     */
    private static NGLocationManager sInstance;

    /**
     * 请求发起时间
     */
    private long lastRequestTime;

    /**
     * 引擎初始时配置
     */
    private LocationOptions config;

    /**
     * 保存侦听队列
     */
    private ConcurrentLinkedQueue<NGLocationListener> listeners = new ConcurrentLinkedQueue<NGLocationListener>();

    /**
     * [单例模式] 获取实例
     *
     * @return 实例
     */
    public static NGLocationManager getInstance() {
        // The instance is created lazily, once, under the class lock; its constructor builds the
        // client from the application held by GlobalContext.
        if (sInstance == null) {
            synchronized (NGLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new NGLocationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The option object stays empty until startLocation copies the config into it.
     */
    public NGLocationManager() {
        // 初始化定位
        locationClient = new AMapLocationClient(GlobalContext.getInstance()
                .getApplication());
        // 初始化定位参数
        clientOption = new AMapLocationClientOption();
    }

    /**
     * Must be called before any request reaches startLocation, which reads every option from this
     * config.
     */
    public void setConfig(LocationOptions config) {
        this.config = config;
    }

    public void startLocation() {
        // 设置请求超时时间
        clientOption.setHttpTimeOut(config.getHttpTimeout());
        // 设置定位模式
        clientOption.setLocationMode(config.getLocationMode());
        // 设置是否优先返回GPS定位结果
        clientOption.setGpsFirst(config.isGpsFirst());
        // 设置是否开启wifi扫描
        clientOption.setWifiActiveScan(config.isWifiActiveScan());
        // 设置扫描间隔
        clientOption.setInterval(config.getInterval());
        // 设置是否单次定位
        clientOption.setOnceLocation(config.isOnceLocation());
        // 设置是否启用缓存
        clientOption.setLocationCacheEnable(config.isLocationCacheEnable());

        // The options are applied before the listener is set and the client started, so the first
        // fix arrives in onLocationChanged with these settings.
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    public void addListener(NGLocationListener nlistener) {
        // A listener already in the queue is not added again, so a caller that repeats a request
        // is notified only once.
        if (listeners != null && !listeners.contains(nlistener)) {
            listeners.add(nlistener);
        }
    }

    public void clearListeners() {
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }
    }

    public void removeListener(NGLocationListener nlistener) {
        if (listeners != null && listeners.contains(nlistener)) {
            listeners.remove(nlistener);
        }
    }

    /**
     * 请求地理位置信息
     *
     * @param cacheAllowed 是否允许缓存
     */
    public synchronized void requestLocation(boolean cacheAllowed, NGLocationListener listener) {
        // 记录请求时间
        lastRequestTime = System.currentTimeMillis();
        addListener(listener);
        // 如果地理位置获取引擎正在启动，我们添加侦听器，并在地理位置获取时告知听众
        if ((listeners != null && listeners.size() > 1)) {
            return;
        }
        // 尝试加载上一次定位请求的结果
        if (tryCachedLocation(cacheAllowed ? isCacheValid() : true)) {
            return;
        }
        // lastLocation is cleared before the client starts, so it holds only a fix from the new
        // run.
        lastLocation = null; // 清除上次定位的缓存的信息
        startLocation(); // 开始地理位置获取
    }

    /**
     * 缓存中的位置信息是否有效
     */
    public boolean isCacheValid() {
        // Passes a window of 300000 ms, five minutes, to LocationCache.isCacheExpired and returns
        // its answer.
        return LocationCache.isCacheExpired(300000L);
    }

    /**
     * 尝试本地缓存
     *
     * @param finishFinally 启动地理位置获取
     * @return 是否已从缓存返回位置信息
     */
    private boolean tryCachedLocation(boolean finishFinally) {

        // 是否使用缓存的数据
        boolean isNetworkAvailable = LocationUtils.isNetworkAvailable(GlobalContext.getInstance()
                .getApplication());
        boolean isGpsProviderEnabled = LocationUtils.isGpsEnabled(GlobalContext
                .getInstance().getApplication());
        // 是否需要从缓存中获取
        if ((!finishFinally) || (!isNetworkAvailable) || (!isGpsProviderEnabled)) {
            // 读取缓存
            NGLocationInfo loadLocation = LocationCache.loadLocation();
            // With nothing stored, this returns false and requestLocation starts the client
            // instead.
            if (loadLocation != null) {
                // Status 0 routes to onLocationReceived with provider tag "from_loc_cache";
                // notifyListeners then empties the queue.
                notifyListeners(loadLocation, 0,
                        NGLocationStatus.mappingStatusMsg(0), "from_loc_cache");
                NgLog.d("FetchLocation>>>CacheData>>" + "Latitude="
                        + loadLocation.latitude + ">Longitude="
                        + loadLocation.longitude + ">Province="
                        + loadLocation.province + ">StatusCode="
                        + loadLocation.mStatus.statusCode + ">StatusMsg="
                        + loadLocation.mStatus.statusMsg + ">Provider="
                        + loadLocation.provider);
                return true;
            }
        }

        return false;
    }

    /**
     * 停止地理位置引擎
     */
    public void stopLocation() {
        // Pending listeners are dropped without any callback before the client is unregistered and
        // stopped.
        clearListeners();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
        }
    }

    // 停止服务后调用此方法，销毁定位请求
    public void release() {
        if (locationClient != null) {
            // Destroys the client; stopLocation is separate and is the call that also clears the
            // listeners.
            locationClient.onDestroy();
        }
    }

    /**
     * 超时设置 ms 毫秒
     */
    public void setTimeout(long timeout) {
        // A value of 0 means the default; see getTimeout.
        this.timeout = timeout;
    }

    public AMapLocation getAMapLocation() {
        // Comes straight from the client, unlike getCachedLocation, which reads LocationCache.
        return locationClient.getLastKnownLocation();
    }

    /**
     * 定位引擎是否在运行
     */
    public boolean isRunning() {
        return locationClient.isStarted();
    }

    /**
     * 超时设置 ms 毫秒
     *
     * <h3>如果超时时间为 0 则取默认超时时间</h3>
     */
    public long getTimeout() {
        // setTimeout(0) gives 30000 ms here, while setTimeout(5000) gives 5000.
        return timeout == 0 ? 30 * 1000 : timeout;
    }

    /**
     * 开启一个子线程，超时后通知侦听器停止侦听
     */
    private void scheduleTimeout() {
        // Only when no fix is held yet, posts a delayed task. After getTimeout ms it reports
        // status 500 with provider "lbs" and, in single-fix mode, unregisters this listener from
        // the client.
        if (lastLocation == null) {
            // 开始一个超时任务，到一定的时间还没有获取到地理位置，将停止
            // 地理位置引擎，并告知侦听器地理位置获取超时了
            TaskRunner.postDelayed(getTimeout(), new Runnable() {

                @Override
                public void run() {
                    notifyListeners(null, 500, NGLocationStatus.mappingStatusMsg(500),
                            Provider.LBS_PROVIDER.toString());
                    if (clientOption.isOnceLocation()) {
                        if (locationClient != null) {
                            // 按一次定位后，停止定位
                            locationClient.unRegisterLocationListener(NGLocationManager.this);
                        }
                    }
                }

            });
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        NgLog.d("FetchLocation>>>FetchData>>" + "Latitude="
                + location.getLatitude() + ">Longitude="
                + location.getLongitude() + ">Province="
                + location.getProvince() + ">StatusCode="
                + location.getErrorCode() + ">StatusMsg="
                + location.getErrorInfo() + ">Provider="
                + location.getProvider());

        NGLocationInfo loc = toNGLocationInfo(location);
        lastLocation = loc;

        // 设置数据时间
        lastLocation.lastModifyTime = System.currentTimeMillis();
        String content = location.getErrorInfo();

        // Error code 0 is the only success; the fix is cached after its callbacks are posted.
        if (location.getErrorCode() == 0) {
            notifyListeners(lastLocation, 0, content, location.getProvider());
            LocationCache.saveLocation(lastLocation);
        } else {
            // A failure passes null as the location with the client's code and message, and then
            // stops the client.
            notifyListeners(null, location.getErrorCode(), content, location.getProvider());
            stopLocation();
        }
    }

    /**
     * 转换 AMapLocation 为 NGLocationInfo
     */
    private NGLocationInfo toNGLocationInfo(AMapLocation location) {
        // A null result gives an empty info object instead of a null one.
        if (location == null) {
            return new NGLocationInfo();
        }
        NGLocationInfo loc = new NGLocationInfo();
        loc.longitude = location.getLongitude();
        loc.latitude = location.getLatitude();
        loc.altitude = location.getAltitude();
        loc.accuracy = location.getAccuracy();
        loc.province = location.getProvince();
        loc.address = location.getAddress();
        loc.bearing = location.getBearing();
        loc.cityCode = location.getCityCode();
        loc.cityName = location.getCity();
        loc.country = location.getCountry();
        loc.district = location.getDistrict();
        loc.lastModifyTime = location.getTime();
        loc.poiId = "";
        loc.poiName = location.getPoiName();
        loc.provider = location.getProvider();
        NGLocationStatus status = new NGLocationStatus();
        status.statusCode = location.getErrorCode();
        status.statusMsg = location.getErrorInfo();
        loc.mStatus = status;
        return loc;
    }

    /**
     * 获取最近一次定位的值
     * 
     * @return 定位的信息
     */
    public NGLocationInfo getCachedLocation() {
        // Reads LocationCache directly, with no age check and without touching the client.
        return LocationCache.loadLocation();
    };

    /**
     * 通知侦听器地理位置信息更新
     *
     * @param info 定位数据
     */
    private void notifyListeners(final NGLocationInfo info, final int statusCode,
            final String msg, final String provider) {
        long now = System.currentTimeMillis();
        long noifyTime = lastRequestTime;
        // Callbacks are posted rather than run inline, so they run after this method returns.
        // Clearing the queue and resetting lastRequestTime lets the next requestLocation start
        // fresh.
        if (listeners != null && listeners.size() > 0) {
            for (final NGLocationListener listener : listeners) {
                if (listener != null) {
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 goes to onLocationReceived; any other code goes to
                            // onLocationFailed with the same info and message.
                            if (statusCode == 0) {
                                listener.onLocationReceived(info);
                            } else {
                                listener.onLocationFailed(info, statusCode, msg);
                            }
                        }
                    });
                }
            }
            listeners.clear();
            lastRequestTime = 0;
        }
    }
}
