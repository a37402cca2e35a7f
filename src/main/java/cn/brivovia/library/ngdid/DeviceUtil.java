package cn.brivovia.library.ngdid;

import android.app.Application;
import android.content.Context;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DeviceInfoUtil;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * Device ids and values for requests, stats and the user agent.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The stored NGDID, or null before one was made. */
    public static String getNGDID() {
        return NgdidStorage.getInstance().getNgdid();
    }

    /** The device id (the phone's IMEI; "" when it can't be read). */
    public static String getDeviceId() {
        Application app = GlobalContext.getInstance().getApplication();
        return app != null ? DeviceInfoUtil.getDeviceId5(app) : "";
    }

    public static String getDid() {
        return getDeviceId();
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    /** The user agent's "ng/" field: the kind of network in use. */
    public static String getNgVersion() {
        Application app = GlobalContext.getInstance().getApplication();
        return app != null ? KeyboardUtil.getNgInfo(app) : "none";
    }
}
