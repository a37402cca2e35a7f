/*
 * Reads a single enable flag from JSON, defaulting to true, and exposes it through isEnable, which
 * looks up the instance stored under "wirelessGuardConfig".
 */
package cn.brivovia.library.network.anet.config;

import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.config.ConfigParser;

import com.alibaba.fastjson.JSONObject;

public class WirelessGuardConfig implements ConfigParser<WirelessGuardConfig> {

    public boolean enable = true;

    @Override
    public WirelessGuardConfig parse(JSONObject object) {
        if (object.containsKey("enable")) {
            enable = object.getBooleanValue("enable");
        }
        return this;
    }

    public static boolean isEnable() {
        WirelessGuardConfig config = ConfigManager.getInstance().get("wirelessGuardConfig", WirelessGuardConfig.class);
        // With no stored config, a fresh instance supplies the default, so the result is true.
        if (config == null) {
            config = new WirelessGuardConfig();
        }
        return config.enable;
    }

}
