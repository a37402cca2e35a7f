/*
 * Decides whether browser pages load through the proxy, based on a dynamic config mode. In mode 0
 * the answer depends on a per-day opt-in: recordProxyEnableDay stores today's day of year in app
 * storage, and isProxyEnabled reads it back, so the opt-in lasts only until the day changes.
 */
package cn.brivovia.library.browser;

import android.content.Context;
import android.util.Log;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.Logger;

import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.Calendar;

/**
 * 加载模式选择策略
 */
public final class BrowserProxyPolicy {
    /**
     * Storage key shared by the record and check steps; -1 means no opt-in is recorded.
     */
    private static final String LAST_DAY_PROXY_ENABLE_BY_JS = "U3_LAST_DAY_PROXY_ENABLE_BY_JS";

    public static void recordProxyEnableDay() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        AppVersionStep.getInstance().getStorage().putInt(LAST_DAY_PROXY_ENABLE_BY_JS, day);
    }

    public final boolean isProxyEnabled(Context context) {
        // Modes: 0 follows the recorded day, 1 is always off and 2 is always on; any other value
        // is logged as an error and gives off.
        int mode = DynamicConfig.getInstance().getInt("u3_bmode");
        boolean wifi = NetworkUtils.isWifi(context);
        // With the browse-mode test tag on, mode is forced to 1, so the result is false whatever
        // the config says.
        if (LogTags.isTagEnabled(LogTags.u3BrowseModeTag)) {
            Log.i(LogTags.printLogKey, "测试模式开启,参数被修改");
            wifi = false;
            mode = 1;
        }
        if (LogTags.isTagEnabled(LogTags.printLogKey)) {
            Log.i(LogTags.printLogKey, "u3浏览模式参数为" + mode);
            Log.i(LogTags.printLogKey, "当前网络状态为" + String.valueOf(wifi));
        }
        switch (mode) {
            case 0:
                int lastDay = AppVersionStep.getInstance().getStorage().getInt(LAST_DAY_PROXY_ENABLE_BY_JS, -1);
                if (lastDay != -1) {
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    // Example: recorded 45 and today 45 gives true; today 46 resets the key to -1
                    // and gives false, so later calls skip the date check.
                    if (lastDay == day) {
                        return true;
                    } else {
                        AppVersionStep.getInstance().getStorage().putInt(LAST_DAY_PROXY_ENABLE_BY_JS, -1);
                    }
                }
                return false;
            case 1:
                return false;
            case 2:
                return true;
            default:
                Logger.logMessage("下发参数出错啦！！！");
        }
        return false;
    }

    private BrowserProxyPolicy() {
    }

    // 内部持有类
    public static final class SingletonHolder {
        /**
         * Created when the holder class is first loaded, so every getInstance call returns this
         * same object.
         */
        private static BrowserProxyPolicy INSTANCE = new BrowserProxyPolicy();

        public static BrowserProxyPolicy getInstance() {
            return INSTANCE;
        }
    }
}
