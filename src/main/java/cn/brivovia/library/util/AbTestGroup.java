/*
 * Assigns this device to A/B group 1 or 2 from a number kept in storage, first derived from the
 * device id's hash, and caches the group in a static field so later calls skip storage.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;

/**
 * ab分流组
 */
public class AbTestGroup {

    public static final int GROUP_A = 1;

    public static final int GROUP_B = 2;

    private static final int DEFAULT_GROUP = GROUP_B;
    private static int cachedGroup;
    private static final String abTestKey = "key_ab_testing_feaure";

    public static int getGroup(Context context) {
        if (cachedGroup > 0) {
            NgLog.debug("" + cachedGroup);
            return cachedGroup;
        }

        int key = GlobalContext.getInstance().getStorage().getInt(abTestKey, 0);
        if (key <= 0) {
            String deviceId = DeviceIdCache.getUtDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                key = Math.abs(deviceId.hashCode());
                GlobalContext.getInstance().getStorage().putInt(abTestKey, key);
            } else {
                // Without a device id nothing is stored and 0 is returned, so the next call tries
                // again.
                key = -1;
            }
        }
        if (key > 0) {
            NgLog.debug("" + key);
            // Odd keys give GROUP_A and even keys GROUP_B: a hash of -7 becomes 7, and 7 % 2 is 1,
            // so A; a key of 10 gives B.
            if (GROUP_A == (key % GROUP_B)) {
                cachedGroup = GROUP_A;
            } else {
                cachedGroup = GROUP_B;
            }
        }
        NgLog.debug("" + cachedGroup);
        return cachedGroup;
    }
}
