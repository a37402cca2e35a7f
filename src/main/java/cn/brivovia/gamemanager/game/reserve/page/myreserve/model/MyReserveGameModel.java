/*
 * Loads the signed-in user's reserved games page by page and turns each reply into a flat list of
 * tagged rows for a paging list. requestPage sends the list request, and ReservedGamePageCallback
 * handles the reply on the UI thread. The callback stores the server pagination in the shared
 * pagination field, reports the rows to the PageListener, then starts a second request for game
 * basic data, whose result ReserveListRequestCallback reports again. hasMore and refreshData read
 * the pagination that the last successful reply left behind.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.model;

import cn.brivovia.accountadapter.AccountManagerProvider;
import com.norrirel.cs.spi.dto.Pagination;
import cn.brivovia.gamemanager.game.reserve.GameReserveManager;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListRequest;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListResponse;
import cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.user.ReserveGameService;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.gamedata.GameBasicDataRequest;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGameExtend;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

public final class MyReserveGameModel implements PagingCallback {
    /**
     * Last pagination returned by the server; it stays null until a reply carries one, and it is
     * written by the callback, not by requestPage.
     */
    Pagination pagination;

    /**
     * One-based page number sent with the next request; loadData resets it to 1.
     */
    private int page = 1;

    /**
     * Collects the gameId of each game in list order, boxed; an empty list gives an empty result.
     * The ids are merged into GameReserveManager once a page arrives.
     */
    List<Integer> getGameIds(List<MyReserveGame> games) {
        List<Integer> gameIds = new ArrayList<>();
        for (MyReserveGame game : games) {
            gameIds.add(Integer.valueOf(game.reserveGame.gameId));
        }
        return gameIds;
    }

    @Override
    public final void loadData(boolean z, PageListener pageListener) {
        // Starting over always asks for the first page, whatever the previous pagination said.
        this.page = 1;
        requestPage(true, pageListener);
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // Takes the page number the server announced as next, so a prior successful reply must
        // have set pagination; with nextPage 3 the request asks for page 3.
        this.page = this.pagination.nextPage;
        requestPage(true, pageListener);
    }

    private void requestPage(boolean refresh, PageListener<List<TaggedItem<MyReserveGame>>, Integer> listener) {
        ReserveGameService INSTANCE = ReserveGameService.INSTANCE;
        // Request parameters are the current account id, the page held in the field, ten items per
        // page and type 1.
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
        // Forces a network fetch so the list is not served from the HTTP cache.
        reserveGameList.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
        // The callback keeps a reference to this model so it can write pagination back when the
        // reply arrives.
        reserveGameList.asynExecCallbackOnUI(new ReservedGamePageCallback(this, listener));
    }

    @Override
    public final boolean hasMore() {
        Pagination pagination = this.pagination;
        // More pages exist only once a pagination is known and its nextPage is not -1; before the
        // first reply this returns false.
        return pagination != null && pagination.nextPage != -1;
    }

    /**
     * Handles one list reply: it checks the reply, updates the model's pagination, flattens the
     * games into tagged rows and starts the follow-up basic data request.
     */
    static class ReservedGamePageCallback extends NGStateCallback {
        final MyReserveGameModel model;
        final PageListener listener;

        ReservedGamePageCallback(MyReserveGameModel model, PageListener listener) {
            super();
            this.model = model;
            this.listener = listener;
        }

        @Override
        public final void onSuccess(Call call, NGResponse ngResponse) {
            GetReserveGameListResponse response = (GetReserveGameListResponse)ngResponse;
            // A reply without page info is reported as a failure with code 0 and an empty message,
            // and pagination is left untouched.
            if (((GetReserveGameListResponse.Result)response.result).data.page == null) {
                if (listener != null) {
                    listener.onFailure(0, "");
                }
                return;
            }
            // Pagination is stored before the list check, so a reply with page info but no list
            // still changes what hasMore and refreshData see.
            model.pagination = ((GetReserveGameListResponse.Result)response.result).data.page;
            if (((GetReserveGameListResponse.Result)response.result).data.list == null) {
                if (listener != null) {
                    listener.onFailure(0, "");
                }
                return;
            }

            List<GetReserveGameListResponse.ResponseDataList> rawDataList = ((GetReserveGameListResponse.Result)response.result).data.list;
            List<MyReserveGame> myReserveGameList = MyReserveGame.convertFromMaga(rawDataList);
            List<TaggedItem> taggedItemList = new ArrayList<>();
            // Each game yields a tag 0 row, then one row per related info entry, then a tag 3 row
            // holding an empty MyReserveGame. For a game with two related entries, one of them
            // contentType 4, the rows are 0, then 1 and 2 in convertData order, then 3.
            for (MyReserveGame myReserveGame: myReserveGameList) {
                taggedItemList.add(new TaggedItem(myReserveGame, 0));
                if (myReserveGame != null && myReserveGame.reserveGame != null && myReserveGame.reserveGame.gameRelatedInfoList != null && !myReserveGame.reserveGame.gameRelatedInfoList.isEmpty()) {
                    for (MyReserveGameExtend gameExtend : MyReserveGameExtend.convertData(myReserveGame.reserveGame.gameRelatedInfoList)) {
                        // Each extend row gets its own wrapper carrying the extend plus the parent
                        // reserveGame, so the extend view holders can read the parent gameId.
                        MyReserveGame myReserveGameExtendWrapper = new MyReserveGame();
                        myReserveGameExtendWrapper.reserveGameExtend = gameExtend;
                        myReserveGameExtendWrapper.reserveGame = myReserveGame.reserveGame;
                        if (gameExtend.contentType == 4) {
                            taggedItemList.add(new TaggedItem(myReserveGameExtendWrapper, 2));
                        } else {
                            taggedItemList.add(new TaggedItem(myReserveGameExtendWrapper, 1));
                        }
                    }
                }
                taggedItemList.add(new TaggedItem(new MyReserveGame(), 3));
            }
            if (listener != null) {
                // The first delivery, marked 1, shows the list before basic game data is known;
                // ReserveListRequestCallback later delivers the merged data marked 2.
                listener.onResult(taggedItemList, 1);
            }

            // Load the basic data of the listed games
            if (!rawDataList.isEmpty()) {
                GameBasicDataRequest basicDataRequest = new GameBasicDataRequest(myReserveGameList);
                // Reserved ids are merged into the shared manager before the basic data request is
                // sent; an empty page skips both.
                GameReserveManager.SingletonHolder.instance.mergeReservedGameIds(model.getGameIds(myReserveGameList));
                NetworkRequestManager.getInstance().sendRequest(basicDataRequest, new ReserveListRequestCallback(this, myReserveGameList));
            }
        }

        @Override
        public final void onError(Call call, NGState ngState) {
            if (listener != null) {
                // Network errors pass the state's code and message straight to the listener.
                listener.onFailure(ngState.code, ngState.msg);
            }
        }
    }
}
