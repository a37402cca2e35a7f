/*
 * Reads the saved service ticket and ucid. It prefers the KV cache and falls back to app storage
 * when the cache holds its default.
 */
package cn.brivovia.accountadapter;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

public final class SessionCache {

    static String getServiceTicket() {
        String st = KVCacheManager.getInstance().getKVString("serviceTicket", "");
        if (TextUtils.isEmpty(st)) {
            return AppVersionStep.getInstance().getStorage().getString("prefs_key_service_ticket", "");
        }
        return st;
    }

    static int getUcid() {
        int ucid = KVCacheManager.getInstance().getKVInt("ucid", 0);
        // Zero counts as missing: a cached 0 with a stored last-login ucid of 42 returns 42.
        if (ucid == 0) {
            return AppVersionStep.getInstance().getStorage().getInt("prefs_key_last_login_ucid", 0);
        }
        return ucid;
    }
}
