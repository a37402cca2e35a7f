/*
 * Returns the "file_server" config value for every type and for H5. It reads ConfigManager on each
 * call, with no caching and no notification listener.
 */
package cn.brivovia.library.network.net.host;

import cn.brivovia.library.config.ConfigManager;

public class FileServerApiHost implements ApiHost {
    @Override
    public String getHost() {
        return ConfigManager.getInstance().getString("file_server");
    }

    @Override
    public String getHost(int type) {
        return getHost();
    }

    @Override
    public String getH5Host() {
        return getHost();
    }

}
