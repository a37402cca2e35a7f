/*
 * Receives the basic game data fetched after a reserved-games page and reports the page again with
 * that data merged in. It reads the "gameList" list that GameBasicDataRequest put in the bundle,
 * combines it with the games of that page and passes the result, each entry wrapped with tag 0, to
 * the same PageListener the page callback used, marked 2.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class ReserveListRequestCallback implements RequestManager.RequestListener2 {
    ReserveListRequestCallback(MyReserveGameModel.ReservedGamePageCallback pageCallback, List list) {
        this.parentCallback = pageCallback;
        this.games = list;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A missing or empty list sends nothing, so the listener keeps the rows from the first
        // delivery.
        List result = bundle.getParcelableArrayList("gameList");
        if (result != null && !result.isEmpty()) {
            List combinedList = MyReserveGame.combineData(this.games, result);
            if (parentCallback.listener != null) {
                parentCallback.listener.onResult(TaggedItem.wrapAll(combinedList, 0), 2);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
    }

    final MyReserveGameModel.ReservedGamePageCallback parentCallback;
    final List games;
}
