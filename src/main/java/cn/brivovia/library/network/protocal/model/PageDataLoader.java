package cn.brivovia.library.network.protocal.model;

import cn.brivovia.library.network.net.model.paging.IPagingCallBack;

/**
 * A paged loader that keeps its place in one PageInfo (the PageInfo form of
 * net.model.paging.PageDataLoader).
 *
 * @param <T> the data of a page
 */
public abstract class PageDataLoader<T> implements IPagingCallBack<T, PageInfo> {

    private final PageInfo pageInfo = new PageInfo();

    /**
     * Made with the loader, never null.
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
