package cn.brivovia.maso.base;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * Which business servers can be reached: every server goes through the gateway, so a server is
 * available once at least one gateway address is set.
 */
public enum ServerManager {
    INSTANCE;

    public boolean isAvailable(String server) {
        return server != null && !NGService.INSTANCE.retrofit.baseUrls().isEmpty();
    }
}
