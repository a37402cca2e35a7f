package cn.brivovia.library.util;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

/**
 * Values that log and request lines carry about the signed-in user.
 */
public final class LogMethodUtil {
    private LogMethodUtil() {
    }

    /**
     * The ucid of the signed-in user (the cached session's, else the last login's); null when
     * none is known.
     */
    public static String getUcId(Context context) {
        int ucid = KVCacheManager.getInstance().getKVInt("ucid", 0);
        if (ucid == 0) {
            ucid = AppVersionStep.getInstance().getStorage().getInt("prefs_key_last_login_ucid", 0);
        }
        return ucid == 0 ? null : String.valueOf(ucid);
    }
}
