/*
 * Resolves a device id once per process and keeps it in a static field; in the main process, a
 * value already saved under k_did_ut_cache wins over the freshly read id.
 */
package cn.brivovia.library.status;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.storage.sharedpref.SharedPrefsHelper;
import cn.brivovia.library.util.KeyboardUtil;

public class DeviceIdCache {
    private static final String DID_CACHE_KEY = "k_did_ut_cache";

    private static String cachedDid = "";

    public static final String readDeviceId(Context context) {
        return KeyboardUtil.getDeviceId(context);
    }

    public static final String getUtDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDid)) {
            return cachedDid;
        }

        String did = readDeviceId(context);
        if (IPCProcessState.getInstance().isMainProcess()) {
            // 主进程，缓存和更新UT_DID缓存
            cachedDid = SharedPrefsHelper.getString(DID_CACHE_KEY, did);
            if (!TextUtils.isEmpty(cachedDid)) {
                SharedPrefsHelper.put(DID_CACHE_KEY, cachedDid);
            }
        } else {
            cachedDid = did;
        }
        return cachedDid;
    }
}
