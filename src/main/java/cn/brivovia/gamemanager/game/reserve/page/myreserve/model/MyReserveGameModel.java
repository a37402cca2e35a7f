package cn.brivovia.gamemanager.game.reserve.page.myreserve.model;

import cn.brivovia.accountadapter.AccountManagerProvider;
import com.norrirel.cs.spi.dto.Pagination;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListRequest;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListResponse;
import cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.user.ReserveGameService;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging source for the my-reserve list, fetching 10 games per request.
 */
public final class MyReserveGameModel implements PagingCallback {
    /**
     * Null until the first successful response; hasMore treats null as no more pages.
     */
    Pagination pagination;

    private int page = 1;

    List<Integer> getGameIds(List<MyReserveGame> games) {
        List<Integer> gameIds = new ArrayList<>();
        for (MyReserveGame game : games) {
            gameIds.add(Integer.valueOf(game.reserveGame.gameId));
        }
        return gameIds;
    }

    @Override
    public final void loadData(boolean z, PageListener pageListener) {
        // A fresh load always restarts at page 1.
        this.page = 1;
        requestPage(true, pageListener);
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // Takes the next page from the last response, so it must not run before a successful load,
        // or pagination is null.
        this.page = this.pagination.nextPage;
        requestPage(true, pageListener);
    }

    private void requestPage(boolean refresh, PageListener<List<TaggedItem<MyReserveGame>>, Integer> listener) {
        ReserveGameService INSTANCE = ReserveGameService.INSTANCE;
        Long ucid = (long) AccountManagerProvider.getInstance().getUcid();
        Integer page = this.page;
        Integer size = Integer.valueOf(10);
        Integer type = 1;

        GetReserveGameListRequest request = new GetReserveGameListRequest();
        request.data.ucid = ucid;
        request.data.page = page;
        request.data.size = size;
        request.data.type = type;
        NGCall<GetReserveGameListResponse> reserveGameList = (NGCall<GetReserveGameListResponse>)INSTANCE.api.getReserveGameList(request);
        // FORCE_NET makes the list always come from the network, not from cache.
        reserveGameList.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
        // The callback runs on the UI thread, so it may touch the listener and views directly.
        reserveGameList.asynExecCallbackOnUI(new MyReserveGameModel$1(this, listener));
    }

    @Override
    public final boolean hasMore() {
        Pagination pagination = this.pagination;
        // A nextPage of -1 marks the last page.
        return pagination != null && pagination.nextPage != -1;
    }
}
