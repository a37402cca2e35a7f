package cn.brivovia.library.uilib.generic.video;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import cn.brivovia.gamemanager.business.common.videoplayer.cache.NGVideoCacheManager;

/**
 * The video cache proxy for players in list items: the app's one shared proxy
 * (NGVideoCacheManager), so that every player caches into the same place.
 */
public enum VideoProxyManager {

    INSTANCE;

    public HttpProxyCacheServer getProxy(Context context) {
        return NGVideoCacheManager.INSTANCE.getProxy(context);
    }
}
