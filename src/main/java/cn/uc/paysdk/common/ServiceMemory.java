/*
 * Persists string settings in the SharedPreferences file named by SERVICE_MEMORY_FILE, opened with
 * MODE_NORMAL (0, the private mode value), and both accessors are synchronized on the class.
 */
package cn.uc.paysdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ServiceMemory {

    public static final String SERVICE_MEMORY_FILE = "serviceMemory";

    public static final String FIRST_TIME_USED_KEY = "firstTimeUsed";

    public static final String FIRST_INSTALL_TIME_KEY = "firstInstallTime";

    public static final String SERVICE_DESTROY_NORMAL_KEY = "GlobalVars.isServiceDestroyNormal";

    public static final String ONLINE_UPDATE_TIME_KEY = "onlineUpdateTime";

    public static final String LOG_SERVER_KEY = "logServer";

    /**
     * 放置并保存数据
     * @param context 上下文对象
     * @param key 键名
     * @param value 值
     */
    public static synchronized void putValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SERVICE_MEMORY_FILE,
                SdkGlobals.MODE_NORMAL).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns once the file is stored.
        editor.commit();
    }

    /**
     * 读取数据
     * @param context 上下文
     * @param key 键名
     */
    public static synchronized String getValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(SERVICE_MEMORY_FILE,
                SdkGlobals.MODE_NORMAL);
        String value = pref.getString(key, "");
        // A missing key and a stored empty string both come back as "", so callers such as
        // SdkGlobals.initSdk test with isEmpty rather than for null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

}
