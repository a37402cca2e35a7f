/*
 * Supplies extra key-value details for the crash reporter each time a crash is caught. Fixed
 * version and build values are combined with device identifiers, two static fields that other code
 * sets, and the class of the fragment currently shown. Any exception while collecting is logged,
 * and the map gathered so far is still returned.
 */
package cn.brivovia.library.errorreport;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.KeyboardUtil;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class CrashCaughtListener  implements IUTCrashCaughtListener{
    /**
     * Read only at crash time and added only when non-empty.
     */
    public static String navTarget;
    public static String videoRecSdk;
    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        Application application = GlobalContext.getInstance().getApplication();
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("VERSION_NAME:", "7.1.11.0");
            map.put("VERSION_CODE:", 2310);
            map.put("BUILD_ID:", "200710032208");
            map.put("UUID:", KeyboardUtil.getUuid());
            map.put("UTDID:", DeviceIdCache.getUtDeviceId(application));
            // Stored even when null, which a HashMap allows.
            map.put("VIDEORECSDK:", videoRecSdk);

            final Activity currentActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if(null != currentActivity) {
                // The current activity is cast to FragmentHost. If that cast fails, the catch
                // block returns the map without the fragment and navigation entries.
                Fragment currentFragment = ((FragmentHost) currentActivity).getCurrentFragment();
                if (currentFragment != null) {
                    map.put("Current fragment", currentFragment.getClass().getCanonicalName());
                }
            }
            if(!TextUtils.isEmpty(navTarget)) {
                map.put("NavTarget:", navTarget);
            }
        }catch (Exception ex) {
            NgLog.error(ex);
        }

        return map;
    }
}
