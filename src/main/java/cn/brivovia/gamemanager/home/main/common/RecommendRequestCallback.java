/*
 * Turns a recommendation-column response into an ExpandDownloadRecommendView's list of at most
 * three download items. onRequestFinished wraps each Game of the first RecommendColumn in the
 * "result" list. It uses the column's "tip" ext entry as the header text, or builds a default
 * HTML-styled text that names view.gameName. It then trims the items into the shared downloadItems
 * list, rebuilds the stat info and calls downloadView.setData. A missing column list, a column
 * with no games, or a call to onRequestError ends in the view's load-error display.
 */
package cn.brivovia.gamemanager.home.main.common;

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

final class RecommendRequestCallback implements RequestManager.RequestListener2 {
    final ExpandDownloadRecommendView view;

    RecommendRequestCallback(ExpandDownloadRecommendView view) {
        this.view = view;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {

        List<DownLoadItemDataWrapper> data = new ArrayList();
        ArrayList<RecommendColumn> columns = bundle.getParcelableArrayList("result");
        String reason = null;
        // Only the first column is read; any further columns in the result are ignored.
        if (columns != null && columns.size() > 0) {
            RecommendColumn recommendColumn = columns.get(0);
            ArrayList<Game> gameList = recommendColumn.getGameList();
            if (gameList != null) {
                for (Game game : gameList) {
                    data.add(DownLoadItemDataWrapper.wrapper(game));
                }
            }

            Map<String, String> ext = recommendColumn.getExt();
            String tip = null;
            if (ext != null) {
                tip = ext.get("tip");
            }
            // A missing ext map, a missing "tip" key or an empty tip all fall through to the
            // default text built from the view's gameName.
            if (TextUtils.isEmpty(tip)) {
                tip = String.format("<span  color=\"#F67B29\"><font color=\"#666666\">下载了</font> <font color=\"#F67B29\">%s</font> <font color=\"#666666\">的人还会下载:</font></span >", view.gameName);
            }
            reason = tip;
        }

        // A null or empty game list leaves data empty, so the load error is shown even if a tip
        // was found.
        if (data.size() == 0) {
            ExpandDownloadRecommendView.showLoadError(view);
            return;
        }

        view.downloadView.setLoading(false);
        // Clearing first means a new response replaces earlier items rather than adding to them; a
        // column with 7 games keeps only the first three.
        if (data.size() > 3) {
            view.downloadItems.clear();
            view.downloadItems.addAll(data.subList(0, 3));
        } else {
            view.downloadItems.clear();
            view.downloadItems.addAll(data);
        }

        view.sceneFlag = bundle.getString("slotId");
        // The new from value is "xztj_" followed by a1 of the current stat, which is read before
        // the stat is replaced.
        view.downloadView.stat = new StatInfo().replaceFrom("xztj_" + view.downloadView.stat.a1)
                .replaceSlotId(view.sceneFlag).replaceA3(String.valueOf(view.gameId));
        view.downloadView.setData(view.downloadItems, reason, view.gameId, view.expandState, view.sceneExtra, view.sceneFlag,
                view.sceneTitle, view.sceneSubtitle, view.sceneCode);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int networkStatusCode, String errString) {
        ExpandDownloadRecommendView.showLoadError(view);
    }
}
