package cn.brivovia.library.status.apk;

import android.content.Context;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * Holds the device information that may be read only once the user has agreed to the privacy
 * terms. init reads it once consent is there; until then it stays uninitialized and is tried
 * again on the next call.
 */
public final class ApkZipHolder {

    private static final ApkZipHolder INSTANCE = new ApkZipHolder();

    private volatile boolean initialized;

    public String deviceId;
    public String utDeviceId;
    public String imei;

    public static ApkZipHolder getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null || !PrivacyPermission.hasPrivacyPermission()) {
            return;
        }
        deviceId = DeviceIdCache.readDeviceId(context);
        utDeviceId = DeviceIdCache.getUtDeviceId(context);
        imei = KeyboardUtil.getImei(context);
        initialized = true;
        NgLog.d("init#privacy## device info read");
    }
}
