/*
 * Paged model for the try-play list, backed by a PageRequestLoader that requests pages of ten
 * MyTryPlayGame records. loadData creates the loader on first use and fetches the first page, and
 * refreshData fetches the following page. Both wrap the listener in a forwarder that tags each
 * item. hasMore reads the page info held by the loader's helper.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.request.PlayedGameListRequest;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageRequestLoader;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

public final class MyTryPlayModel implements PagingCallback {

    private PageRequestLoader dataSource;

    @Override
    public final void loadData(boolean forceRefresh, PageListener pageListener) {
        // The loader is kept across calls, so its paging state carries over from the first page to
        // the following ones.
        if (dataSource == null) {
            dataSource = new PlayedGameDataSource();
        }
        dataSource.loadFirstPage(new RefreshResultForwarder(this, pageListener), true);
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // dataSource is only created in loadData, so this must not run before loadData.
        dataSource.loadNextPage(new LoadMoreResultForwarder(this, pageListener));
    }

    @Override
    public final boolean hasMore() {
        // A nextPage of -1 marks the last page; a missing loader, helper or page info also counts
        // as no more.
        return dataSource != null && dataSource.getHelper() != null
                && dataSource.getHelper().pageInfo != null && dataSource.getHelper().pageInfo.nextPage != -1;
    }

    public final class PlayedGameDataSource extends PageRequestLoader<MyTryPlayGame> {

        @Override
        public final BaseNetRequest createTask(int nextPageIndex) {
            PagingParams.Builder builder = new PagingParams.Builder().setResultClass(MyTryPlayGame.class)
                    .setHost(1).setRequestPath("/api/user.trial.getPlayedGameList");
            PagingParams.PageParams pageParams = new PagingParams.PageParams();
            pageParams.page = nextPageIndex;
            // Ten items per request; page is the index the loader passes in.
            pageParams.size = 10;
            // Both caches are off, so every page is fetched from the server.
            PagingParams pagingParams = builder.setPageParams(pageParams)
                    .setDataCacheEnabled(false)
                    .setMemoryCacheEnabled(false)
                    .setParams(PagingParams.builder().toJson())
                    .build();

            return new PlayedGameListRequest(pagingParams);
        }
    }
}
