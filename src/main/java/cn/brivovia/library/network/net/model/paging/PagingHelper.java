package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

/**
 * Page state of a {@link PagingSupport} loader: the request it pages through and the page info
 * of the last page the server returned.
 */
public final class PagingHelper {
    public PagingParams pagingParams;
    public PageInfo pageInfo;

    public PagingHelper() {
    }

    public PagingHelper(PagingParams params) {
        this.pagingParams = params;
    }

    public final synchronized void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * The page after the last one loaded; 1 before any page (or after a reset).
     */
    public final synchronized int getNextPage() {
        return pageInfo == null || pageInfo.nextPage <= 0 ? PageInfo.FIRST_PAGE : pageInfo.nextPage;
    }

    public final Integer getPageToLoad() {
        return getNextPage();
    }

    /** The page info of the last page the server returned; null before any page. */
    public final synchronized PageInfo getPageInfo() {
        return pageInfo;
    }

    public final synchronized void reset() {
        pageInfo = null;
    }
}
