/*
 * Handles the response to a column load-more request for one ColumnSectionItem. On success it
 * flattens the games of every returned column and drops any whose id already appears in the
 * section's games. It initialises download state for the rest and pushes them onto the section's
 * pending stack. It then hands the listener at most pageIndex items popped from that stack, and
 * loadItems fills pageIndex with the requested count. On error the listener receives null instead
 * of a list.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

final class ColumnLoadMoreCallback implements RequestManager.b {

    final ColumnSectionItem owner;

    final ColumnSectionItem.OnItemsLoadedListener listener;

    final int pageIndex;

    ColumnLoadMoreCallback(
            ColumnSectionItem owner,
            ColumnSectionItem.OnItemsLoadedListener listener,
            int pageIndex
    ) {
        this.owner = owner;
        this.listener = listener;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A null or empty result skips straight to the listener with whatever is already pending.
        List<RecommendColumn> list = resultData.getParcelableArrayList("result");
        if (list != null && list.size() > 0) {
            List<DownLoadItemDataWrapper> dataList = new ArrayList<>();

            // The page counter advances once per non-empty response, before filtering, so it moves
            // even when every game turns out to be a duplicate.
            owner.recommendPage.columnPage += 1;

            for (RecommendColumn niewNewsRecommendColumn : list) {
                List<Game> gameList = niewNewsRecommendColumn.getGameList();
                for (Game g : gameList) {
                    boolean isNewAdd = true;
                    // Ids are compared only against owner.games. Pending items and games earlier
                    // in this same response are not checked.
                    for (DownLoadItemDataWrapper item : owner.games) {
                        if (item.getGameId() == g.getGameId()) {
                            isNewAdd = false;
                        }
                    }
                    if (isNewAdd) {
                        dataList.add(DownLoadItemDataWrapper.wrapper(g));
                    }
                }
            }

            if (dataList.size() > 0) {
                DownloadItemHelper.initDownloadState(dataList);

                // Pushed in response order, so the last new game is the first one popped.
                owner.pendingItems.addAll(dataList);
            }
        }
        if (listener != null) {
            // Runs even when nothing new was added. For example, if 1 item was pending and 3 were
            // requested, the listener gets a list of 1; if nothing was pending, it gets an empty
            // list.
            listener.onItemsLoaded(owner.pollPendingItems(pageIndex));
        }
    }

    @Override
    public final void onRequestError(
            Request request,
            Bundle resultData,
            int errorCode,
            int msgCode,
            String errorMsg
    ) {
        if (listener != null) {
            // Null distinguishes a failed request from a successful response that produced an
            // empty list.
            listener.onItemsLoaded(null);
        }
    }

}
