/*
 * Parses two phone-binding flags from a JSON config object and exposes them through static lookups
 * on the settings store. The parse hook delegates to parseConfig, which fills the instance fields
 * and returns the same object. isUgcForceBind and isLoginForceBind fetch the stored instance under
 * "account_login_bind_phone" and fall back to true and false respectively when none is stored.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.bind;

import cn.brivovia.library.config.ConfigParser;
import cn.brivovia.library.config.SettingsStore;

import com.alibaba.fastjson.JSONObject;

public class ForceBindConfig implements ConfigParser {

    private static final String UGC_FORCE_BIND_KEY = "ugc_force_bind";

    private static final String LOGIN_FORCE_BIND_KEY = "login_force_bind";

    private static final boolean DEFAULT_ENABLED = true;

    private static final boolean DEFAULT_DISABLED = false;

    @Override
    public Object parse(JSONObject data) {
        return parseConfig(data);
    }

    /**
     * UGC 时是否建议绑定手机号
     */
    private boolean ugcForceBind = DEFAULT_ENABLED;

    /**
     * 登录时是否强制绑定手机号
     */
    private boolean loginForceBind;

    public static boolean isUgcForceBind() {
        ForceBindConfig c = SettingsStore.getInstance().get("account_login_bind_phone", ForceBindConfig.class);
        // With no stored config the UGC prompt stays on, matching the field's initial value.
        return c == null ? DEFAULT_ENABLED : c.ugcForceBind;
    }

    public static boolean isLoginForceBind() {
        ForceBindConfig c = SettingsStore.getInstance().get("account_login_bind_phone", ForceBindConfig.class);
        // With no stored config login binding stays off, the same as the field's default.
        return c == null ? DEFAULT_DISABLED : c.loginForceBind;
    }

    public ForceBindConfig parseConfig(JSONObject data) {
        // A null object leaves both fields at their initial values, ugcForceBind true and
        // loginForceBind false.
        if (data != null) {
            if (data.containsKey(UGC_FORCE_BIND_KEY)) {
                this.ugcForceBind = data.getBoolean(UGC_FORCE_BIND_KEY);
            } else {
                // A missing key resets the flag to its default rather than keeping an earlier
                // parsed value.
                this.ugcForceBind = true;
            }
            if (data.containsKey(LOGIN_FORCE_BIND_KEY)) {
                this.loginForceBind = data.getBoolean(LOGIN_FORCE_BIND_KEY);
            } else {
                this.loginForceBind = false;
            }
        }
        return this;
    }
}
