package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * Settings of the carrier DNS resolution ({@link UcDnsHelper}): the resolver type, the resolver
 * URL of each carrier and whether results are reported. Read from the dynamic config key
 * {@value #CONFIG_KEY} (a JSON object); without it no carrier resolver is set.
 */
public final class DnsConfig {
    public static final String CONFIG_KEY = "ucdns_config";
    private static volatile DnsConfig instance;

    public UcDnsHelper.DnsServerType type = UcDnsHelper.defaultDnsType;
    public String mobileUrl;
    public String unicomUrl;
    public String telecomUrl;
    public boolean statEnabled;

    private DnsConfig() {
    }

    public static DnsConfig getInstance() {
        if (instance == null) {
            synchronized (DnsConfig.class) {
                if (instance == null) {
                    DnsConfig config = new DnsConfig();
                    config.load();
                    instance = config;
                }
            }
        }
        return instance;
    }

    private void load() {
        try {
            String json = DynamicConfig.getInstance().getConfig(CONFIG_KEY);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject object = new JSONObject(json);
            type = UcDnsHelper.DnsServerType.fromCode(object.optInt("type", type.ordinal()));
            mobileUrl = object.optString("mobileUrl", null);
            unicomUrl = object.optString("unicomUrl", null);
            telecomUrl = object.optString("telecomUrl", null);
            statEnabled = object.optBoolean("statEnabled", false);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }
}
