package cn.brivovia.library.network.net.config;

import cn.brivovia.library.network.net.dns.DomainManager;

/**
 * The server of a server type (the numbering of ApiHostManager: 1 the client server, 2 the guild
 * server, ...); its host is the base url requests to it start with.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static DomainManager.DomainConfig getServer(int serverType) {
        return DomainManager.getConfig(serverType);
    }
}
