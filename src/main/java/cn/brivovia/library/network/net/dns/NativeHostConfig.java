/*
 * Maps six integer API types, 0 to 5, to hosts through BaseHostConfig's cached lookup. Each type
 * has its own dynamic-config key, and one debug preference key is shared by all types. A resolved
 * value that starts with "." is treated as a domain suffix and expanded into an http URL with a
 * sub-domain chosen by type.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

public final class NativeHostConfig extends BaseHostConfig {
    @Override
    public final String getHost() {
        return getHost(0);
    }

    @Override
    public final String getHost(int i) {
        StatLogger.debug("Host#Type: " + i);
        // The debug preference key is the same for every type, so in debug builds one stored host
        // overrides all six types.
        String host = super.getHost(i);
        // A configured value starting with "." is a domain suffix; prepend the sub-domain of the api type
        if (!TextUtils.isEmpty(host) && host.startsWith(".")) {
            String prefix;
            switch (i) {
                case 0:
                    prefix = "biz";
                    break;
                case 1:
                    prefix = "sys";
                    break;
                case 2:
                    prefix = "log";
                    break;
                case 3:
                    prefix = "notify";
                    break;
                case 4:
                    prefix = "stat";
                    break;
                case 5:
                    prefix = "check";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown api type:" + i);
            }
            host = "http://" + prefix + host;
        }
        StatLogger.debug("Host#Url: " + host);
        return host;
    }

    @Override
    public final String getBackupHost() {
        return getHost(0);
    }

    @Override
    protected final String getDomainKey(int i) {
        switch (i) {
            case 0:
                return "native_domain_biz";
            case 1:
                return "native_domain_sys";
            case 2:
                return "native_domain_log";
            case 3:
                return "native_domain_notify";
            case 4:
                return "native_domain_stat";
            case 5:
                return "native_domain_check";
            default:
                // Unknown types get no key, so BaseHostConfig skips dynamic config for them and
                // uses the resource domain.
                return null;
        }
    }

    @Override
    protected final String getPrefKey() {
        return "pref_setting_client_api_host";
    }
}
