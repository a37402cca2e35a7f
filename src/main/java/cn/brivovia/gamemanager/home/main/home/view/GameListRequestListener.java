/*
 * Fills a HorizontalGameExpandView from a game-list response, which carries the games under
 * "data", the tip under "ex" and the slot id under "slotId". An empty or failed result hides the
 * view. Otherwise at most the first three games are shown, with a StatInfo built from the view's
 * source tag, slot id and game id.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

final class GameListRequestListener implements RequestManager.RequestListener2 {

    final HorizontalGameExpandView view;

    GameListRequestListener(HorizontalGameExpandView view) {
        this.view = view;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList<DownLoadItemDataWrapper> games = resultData.getParcelableArrayList("data");
        String tip = resultData.getString("ex");
        // Stored before the empty check, so pageTitle changes even when the view is then hidden.
        this.view.pageTitle = resultData.getString("slotId");

        if (games == null || games.size() == 0) {
            this.view.hide();
            return;
        }
        this.view.recommendView.setLoading(false);
        // Clearing first keeps repeated responses from piling up. Five games, for example, leave
        // items holding those at index 0, 1 and 2.
        if (games.size() > 3) {
            this.view.items.clear();
            this.view.items.addAll(games.subList(0, 3));
        } else {
            this.view.items.clear();
            this.view.items.addAll(games);
        }

        this.view.recommendView.stat = new StatInfo().replaceFrom(this.view.sourceTag).replaceSlotId(this.view.pageTitle).replaceA3(this.view.gameId + "");
        this.view.recommendView.setData(this.view.items, tip, this.view.gameId, this.view.position, this.view.secondaryInfo, this.view.pageTitle, this.view.sourceTag, this.view.extraInfo, this.view.extraText);
    }

    @Override
    public final void onRequestError(Request request, Bundle errorData, int state, int recordId, String msg) {
        this.view.hide();
    }
}
