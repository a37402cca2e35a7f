/*
 * Turns the reserve list response into tagged list items for a PageListener. On success it stores
 * the response's pagination on the model and converts the entries to ReserveGame objects. Each
 * game's reserve status is then overwritten with the status returned by a synchronous framework
 * message keyed by game ids, and the games are wrapped with tag 0. A missing page or list is
 * reported as error code 0 with an empty message, while network errors pass the state's code and
 * message through.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Response;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

class ReserveGameListCallback extends NGStateCallback {
    final ReserveGameModel model;
    final PageListener listener;

    ReserveGameListCallback(ReserveGameModel reserveGameModel, PageListener listener) {
        model = reserveGameModel;
        this.listener = listener;
    }


    @Override
    public final void onSuccess(Call call, NGResponse nGResponse) {
        ListV2Response rsp = (ListV2Response) nGResponse;
        // Pagination is stored before the listener runs, which lets the listener's hasMore check
        // see the new page.
        if (rsp.result.data.page != null) {
            model.pagination = rsp.result.data.page;
            if (rsp.result.data.list != null) {
                List<ReserveGame> reserveGameList = ReserveGame.convertFromMaga(rsp.result.data.list);
                //从游戏模块  获取我的预约列表  合并   游戏的预约状态
                ReserveGameModel reserveModel = model;
                // The status lookup is skipped for an empty list, which is still delivered as a
                // successful empty result.
                if (!reserveGameList.isEmpty()) {
                    ArrayList<Integer> gameIds = new ArrayList<>();
                    for (ReserveGame reserveGame : reserveGameList) {
                        gameIds.add(reserveGame.magaData.gameId);
                    }

                    Bundle bd = new Bundle();
                    bd.putIntegerArrayList("gameIds", gameIds);
                    // The message is answered synchronously, so statuses are merged before the
                    // listener is notified.
                    Bundle resultBundle = GenericFramework.getInstance().getEnvironment().sendMessageSync("msg_get_game_reserve_status_sync", bd);

                    ArrayList<GameReserveStatus> list = resultBundle.getParcelableArrayList("bundle_game_reserve_list");
                    // For each game the first status with an equal id wins, and games with no
                    // matching status keep the status from the response. For example, with games 5
                    // and 8 and a status only for 8, game 8 takes the reported status and game 5
                    // is unchanged.
                    if (list != null && list.size() != 0) {
                        for (ReserveGame reserveGame : reserveGameList) {
                            for (GameReserveStatus gameReserveStatus : list) {
                                if (reserveGame.magaData.gameId == gameReserveStatus.gameId) {
                                    reserveGame.magaData.reserveStatus = gameReserveStatus.status;
                                    break;
                                }
                            }
                        }
                    }

                }
                // Every item gets tag 0, the only view type the list fragment registers.
                List wrappedList = TaggedItem.wrapAll(reserveGameList, 0);
                if (listener != null) {
                    // The second argument is Bundle.EMPTY, and the fragment's page callbacks do
                    // not read it.
                    listener.onSuccess(wrappedList, Bundle.EMPTY);
                }
            } else {
                if (listener != null) {
                    listener.onError(0, "");
                }
            }
        } else {
            if (listener != null) {
                listener.onError(0, "");
            }
        }


    }

    @Override
    public final void onError(Call call, NGState nGState) {
        if (listener != null) {
            // Network failures forward the state's code and message, and the fragment's callbacks
            // use them only to pick an error state.
            listener.onError(nGState.code, nGState.msg);
        }
    }
}
