/*
 * Fills a HorizontalGameExpandView from a recommendation response. Only the first column under
 * "result" is used. Its games are wrapped for download buttons, and its "tip" ext entry becomes
 * the header, with a default message built from the view's game name. Its slot id becomes
 * pageTitle. With no games, or on error, the view is hidden; otherwise at most three games are
 * shown with a StatInfo built from the view's source tag, slot id and game id.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐回调
 */
final class RecommendRequestListener implements RequestManager.RequestListener2 {
    final HorizontalGameExpandView view;

    RecommendRequestListener(HorizontalGameExpandView view) {
        this.view = view;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        List<DownLoadItemDataWrapper> games = new ArrayList<DownLoadItemDataWrapper>();
        String tip = null;

        ArrayList<RecommendColumn> result = resultData.getParcelableArrayList("result");
        if (result != null && result.size() > 0) {
            // Any columns after the first are ignored.
            RecommendColumn c = result.get(0);
            ArrayList<Game> data = c.getGameList();
            if (data != null) {
                int size = data.size();

                for (int i = 0; i < size; i++) {
                    Game game = data.get(i);
                    DownLoadItemDataWrapper itemData = DownLoadItemDataWrapper.wrapper(game);
                    games.add(itemData);
                }
            }
            Map<String, String> ext = c.getExt();
            // A missing ext and a missing or empty tip both fall back to the default below.
            tip = ext != null ? ext.get("tip") : null;
            if (TextUtils.isEmpty(tip)) {
                // A rich-text header that places the game name in the middle of the sentence, in a
                // different color from the surrounding text.
                tip = String.format("<span  color=\"#F67B29\"><font color=\"#666666\">下载了</font> <font color=\"#F67B29\">%s</font> <font color=\"#666666\">的人还会下载:</font></span >", this.view.gameName);
            }
            // Set only when a column came back, so an empty result leaves the previous pageTitle
            // in place.
            this.view.pageTitle = resultData.getString("slotId");
        }

        if (games.size() == 0) {
            this.view.hide();
        } else {
            this.view.recommendView.setLoading(false);
            // Clearing before adding keeps a second response from adding to the first. Four games,
            // for example, keep those at index 0 to 2.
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
    }


    @Override
    public final void onRequestError(Request request, Bundle errorData, int state, int recordId, String msg) {
        this.view.hide();
    }
}
