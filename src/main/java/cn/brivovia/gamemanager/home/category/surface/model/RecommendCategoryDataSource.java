/*
 * Supplies paged recommended-category data to a paging list. loadData creates a
 * RecommendCategoryPager on first use and requests its first page, refreshData requests the
 * following page, and hasMore reads the pager's page info. Both requests wrap the caller's
 * PageListener in a callback that converts raw items into tagged list entries before passing them
 * on. loadData must run before refreshData, because only loadData creates the pager.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.library.network.net.model.paging.PageIndexRequest;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageRequestLoader;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

public final class RecommendCategoryDataSource implements PagingCallback {
    /**
     * Created on the first loadData call and reused afterwards, so its page position carries
     * across later calls.
     */
    private PageRequestLoader pager;


    @Override
    public final void loadData(boolean b, PageListener callback) {

        if (pager == null) {
            pager = new RecommendCategoryPager();
        }
        pager.loadFirstPage(new RecommendCategoryLoadCallback(RecommendCategoryDataSource.this, callback), true);
    }

    @Override
    public final void refreshData(PageListener callback) {
        pager.loadNextPage(new RecommendCategoryRefreshCallback(RecommendCategoryDataSource.this, callback));
    }

    @Override
    public final boolean hasMore() {
        // False until a pager exists and has a helper; after that the answer comes from the page
        // info of the last load.
        return pager != null && pager.getHelper() != null && PageInfo.hasNext(pager.getHelper().pageInfo);
    }

    public final class RecommendCategoryPager extends PageRequestLoader<RecommendCategoryItem>{
        @Override
        public final BaseNetRequest createTask(int page) {
            PagingParams.PageParams pageParams = new PagingParams.PageParams();
            pageParams.page = page;
            // Ten items per page, with both the data cache and the memory cache enabled for the
            // response.
            pageParams.size = 10;
            PagingParams.Builder builder = new PagingParams.Builder().setResultClass(RecommendCategoryItem.class).setHost(1).setRequestPath("/api/game.category.getInfoV4").setPageParams(pageParams).setDataCacheEnabled(true).setMemoryCacheEnabled(true);
            PagingParams.ParamsBuilder paramsBuilder = PagingParams.builder();
            paramsBuilder.put("subGamePageSize", 6);
            PagingParams params = builder.setParams(paramsBuilder.toJson()).build();
            return new PageIndexRequest(params);
        }

    }
}
