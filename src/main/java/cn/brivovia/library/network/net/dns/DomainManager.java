package cn.brivovia.library.network.net.dns;

import cn.brivovia.library.network.net.host.ApiHostManager;

/**
 * The domains of a server type (the numbering of {@link ApiHostManager}); a domain index is one
 * of its hosts (biz, sys, log, notify, stat, check).
 */
public final class DomainManager {

    private DomainManager() {
    }

    public static DomainConfig getConfig(int serverType) {
        return new DomainConfig(serverType);
    }

    public static final class DomainConfig {
        private final int serverType;

        DomainConfig(int serverType) {
            this.serverType = serverType;
        }

        public String getDomain(int index) {
            String host = ApiHostManager.getApiHostByServer(serverType).getHost(index);
            if (host == null || host.length() == 0 || host.contains("://")) {
                return host == null ? "" : host;
            }
            return "http://" + (host.startsWith(".") ? host.substring(1) : host);
        }

        public String getDefaultDomain() {
            return getDomain(0);
        }

        public String getDomain() {
            return getDefaultDomain();
        }

        public String getHost() {
            return getDefaultDomain();
        }
    }
}
