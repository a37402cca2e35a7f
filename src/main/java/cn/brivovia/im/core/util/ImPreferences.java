/*
 * Opens SharedPreferences through the Android context held by IMConfig: one global file named
 * PREFS_NAME and one file per logged-in uid, both opened in MODE_MULTI_PROCESS.
 */
package cn.brivovia.im.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.push.util.log.LogProxy;

public class ImPreferences {

    private static final String PREFS_NAME = "brivovia_im";

    public static SharedPreferences getAccountPreferences(IMConfig context) {
        long uid = context.getUid();
        // A uid of 0 or below means nobody is logged in, so the caller gets null and must check
        // for it.
        if (uid <= 0) {
            LogProxy.warn("PreferenceUtils", "Cannot get account relative preference without login on IM Service");
            return null;
        } else {
            // There is one preferences file per account. For uid 123 the file name is
            // "brivovia_im_123".
            return context.getContext().getSharedPreferences(PREFS_NAME + "_" + String.valueOf(uid),
                    Context.MODE_MULTI_PROCESS);
        }
    }

    public static SharedPreferences getGlobalPreferences(IMConfig context) {
        return context.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private ImPreferences() {
    }

}
