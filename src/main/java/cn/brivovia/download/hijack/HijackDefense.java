/*
 * Holds a host-to-host mapping used to redirect download hosts, plus an on/off flag, both loaded
 * once from dynamic config. The lazily created singleton first fills a built-in mapping and then
 * parses the NATIVE_HIJACK_DEFENSE JSON. An isOpen value of 1 enables the feature, and a hostsMap
 * object replaces the whole built-in mapping. resolveHost then looks up a host in whichever
 * mapping is in effect.
 */
package cn.brivovia.download.hijack;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import cn.brivovia.library.config.ConfigKeys;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.NgLog;

public class HijackDefense {

    // Flex任务是否开启
    public static final String IS_OPEN_KEY = "isOpen";

    // 需要映射转发的dns列表
    public static final String HOSTS_MAP_KEY = "hostsMap";

    /**
     * Created on the first getInstance call; the config is read only then, so later config changes
     * are not picked up.
     */
    private static HijackDefense instance;

    /**
     * Stays false unless the config's isOpen is exactly 1.
     */
    private boolean enabled = false;

    private Map<String, String> hostMapping = null;

    private HijackDefense() {
        initHostMapping();
        parseConfig(DynamicConfig.getInstance().getString(ConfigKeys.NATIVE_HIJACK_DEFENSE));
    }

    public static HijackDefense getInstance() {
        if (instance == null) {
            instance = new HijackDefense();
        }
        return instance;
    }

    /**
     * Built-in defaults, kept only when the config has no hostsMap object.
     */
    private void initHostMapping() {
        hostMapping = new HashMap<String, String>();
        hostMapping.put("files5.alpha.example", "relay.beta.example");
        hostMapping.put("relay.gamma.example", "relay.beta.example");
        hostMapping.put("files2.alpha.example", "mirror2.beta.example");
        hostMapping.put("filesx.alpha.example", "filesx.alpha.example");
        hostMapping.put("relay1.gamma.example", "relay1.beta.example");
        hostMapping.put("files4.alpha.example", "mirror4.beta.example");
    }

    public Map<String, String> getHostMapping() {
        return hostMapping;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null for any host not in the mapping, so callers must treat null as "no redirect".
     */
    public String resolveHost(String host) {
        if (hostMapping != null) {
            return hostMapping.get(host);
        }
        return null;
    }

    private void parseConfig(String jsonString) {
        // A null or empty config string leaves enabled false and keeps the built-in mapping.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int isHijackDefenseOpen = jsonObject.optInt(IS_OPEN_KEY);
                NgLog.debug("isOpen:" + isHijackDefenseOpen);
                // optInt yields 0 for a missing or non-numeric isOpen, so e.g. isOpen 2 or "yes"
                // leaves the feature off.
                if (isHijackDefenseOpen == 1) {
                    enabled = true;
                }
                // A present hostsMap replaces the defaults entirely rather than merging, so an
                // empty object leaves no mappings at all.
                JSONObject objHostMap = jsonObject.optJSONObject(HOSTS_MAP_KEY);
                if (objHostMap != null) {
                    Iterator<String> iterator = objHostMap.keys();
                    if (iterator != null) {
                        hostMapping = new HashMap<String, String>();
                        String key;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            hostMapping.put(key, objHostMap.optString(key));
                            NgLog.debug(key + ":" + objHostMap.optString(key));
                        }
                    }
                }
            } catch (Exception e) {
                NgLog.error("HijackDefense# onReceiveMessage FLEX_PARAMS_KEY_HIJACK_DEFENSE JSONException:"
                        + e);
            }
        }
    }
}
