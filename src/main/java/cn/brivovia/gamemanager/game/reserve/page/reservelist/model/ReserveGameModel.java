/*
 * Paged source for the reserve list that requests 10 games per page for the current account.
 * loadData resets to page 1 and forces a network fetch. refreshData continues from the nextPage
 * that the last response stored in pagination and allows cached data first.
 * ReserveGameListCallback writes pagination back before notifying the listener, so hasMore
 * reflects the latest page.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.model;

import cn.brivovia.accountadapter.AccountManagerProvider;
import com.norrirel.cs.spi.dto.Pagination;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Request;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Response;
import cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.game.ReserveServiceImpl;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;

public final class ReserveGameModel implements PagingCallback {

    /**
     * Set by ReserveGameListCallback from each successful response. It is null until the first
     * one, and hasMore returns false while it is null.
     */
    Pagination pagination;

    /**
     * 当前页数
     */
    private int pageIndex = 1;

    @Override
    public final void loadData(boolean isRefreshAll, final PageListener listener) {
        // isRefreshAll is not read; loadData always restarts from page 1.
        pageIndex = 1;
        requestPage(true, listener);
    }

    @Override
    public final void refreshData(final PageListener listener) {
        pageIndex = pagination.nextPage;
        requestPage(false, listener);
    }

    private void requestPage(boolean forceNet, final PageListener listener) {
        Long ucid = (long) AccountManagerProvider.getInstance().getUcid();
        Integer page = pageIndex;
        Integer size = 10;
        ListV2Request request = new ListV2Request();
        request.data.ucid = ucid;
        request.data.page = page;
        request.data.size = size;
        NGCall<ListV2Response> ngCall = (NGCall) ReserveServiceImpl.INSTANCE.service.listV2(request);
        // The first page bypasses the cache, while later pages try the cache first.
        ngCall.cacheControl(forceNet ? NGMagaHttpCall.CacheControl.FORCE_NET : NGMagaHttpCall.CacheControl.CACHE_FIRST);
        ngCall.asynExecCallbackOnUI(new ReserveGameListCallback(this, listener));
    }

    @Override
    public final boolean hasMore() {
        // A nextPage of -1 marks the last page: nextPage 3 gives true, and -1 gives false.
        return pagination != null && pagination.nextPage != -1;
    }


}
