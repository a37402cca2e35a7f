/*
 * Reads two per-day counts from a config JSON: how many times the notification-permission dialog
 * and tips may appear, defaulting to 15 and 3. parse fills an instance; the static getters fetch
 * the stored instance from SettingsStore and fall back to the defaults for values of zero or less.
 */
package cn.brivovia.gamemanager.business.common.config;

import cn.brivovia.library.config.ConfigParser;
import cn.brivovia.library.config.SettingsStore;

import com.alibaba.fastjson.JSONObject;

public class NotifyPermissionConfig implements ConfigParser {

    public static final String CONFIG_KEY = "notify_permission_guild_config";
    public static final String DAY_DIALOG_TIMES_KEY = "day_dialog_times";
    public static final String DAY_TIPS_TIMES_KEY = "day_tips_times";

    public static final int DEFAULT_DIALOG_TIMES = 15;
    public static final int DEFAULT_TIPS_TIMES = 3;

    /**
     * Hold the defaults until parseConfig fills them.
     */
    private int dialogTimes = DEFAULT_DIALOG_TIMES;
    private int tipsTimes = DEFAULT_TIPS_TIMES;

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseConfig(jsonObject);
    }

    /**
     * Overwrites this instance's fields and returns this. A null object leaves the current values
     * as they are.
     */
    public NotifyPermissionConfig parseConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(DAY_DIALOG_TIMES_KEY)) {
                // A key whose value is 0 or negative is stored as is; the getters then swap in the
                // default.
                dialogTimes = jsonObject.getIntValue(DAY_DIALOG_TIMES_KEY);
            } else {
                dialogTimes = DEFAULT_DIALOG_TIMES;
            }
            if (jsonObject.containsKey(DAY_TIPS_TIMES_KEY)) {
                tipsTimes = jsonObject.getIntValue(DAY_TIPS_TIMES_KEY);
            } else {
                tipsTimes = DEFAULT_TIPS_TIMES;
            }
        }
        return this;
    }

    public static int getDialogTimes() {
        NotifyPermissionConfig config = SettingsStore.getInstance().get(CONFIG_KEY, NotifyPermissionConfig.class);
        // For example, {"day_dialog_times":0} stores 0, and this returns 15.
        return config.dialogTimes <= 0 ? DEFAULT_DIALOG_TIMES : config.dialogTimes;
    }

    public static int getTipsTimes() {
        NotifyPermissionConfig config = SettingsStore.getInstance().get(CONFIG_KEY, NotifyPermissionConfig.class);
        return config.tipsTimes <= 0 ? DEFAULT_TIPS_TIMES : config.tipsTimes;
    }

}
