package cn.brivovia.im.base.model;

import cn.brivovia.im.base.ImManager;

/**
 * IM 中持有 {@link ImManager} 的缓存 Model 基类
 *
 */
public abstract class ChatCacheModel<T> extends AbsCacheModel<T> {
    protected final ImManager imContext;

    protected ChatCacheModel(ImManager imContext) {
        // The no-argument super constructor gives the default capacity.
        super();
        this.imContext = imContext;
    }

}
