/*
 * Change listener that re-binds the download state of rows in the owning horizontal block whose
 * game id equals the id captured at construction. All three callbacks run the same scan and ignore
 * the passed list. Added, changed and removed data therefore all lead to the same refresh, and
 * every matching row is re-bound, not just the first.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class GameListRefreshCallback implements DataChangeListener {
    final SingleGameRecommendHorizontalViewHolder owner;
    /**
     * Zero when the triggering message carried no readable game id; then only rows whose game id
     * is zero match.
     */
    final int gameId;

    GameListRefreshCallback(SingleGameRecommendHorizontalViewHolder owner, int gameId) {
        this.owner = owner;
        this.gameId = gameId;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> dataList) {
        // Bounded by the shorter of the row views and the game list, so the scan stays within
        // both. For example, 5 games and 3 views scan only indices 0 to 2, and the games at 3 and
        // 4 are not refreshed here.
        for (int i = 0, size = Math.min(owner.expandViews.size(), owner.getData().mGameList.size()); i < size; i++) {
            if (owner.getData().mGameList.get(i).getGameId() == gameId) {
                HorizontalGameExpandView expandView = owner.expandViews.get(i);
                expandView.gameItemView.bindDownloadState(owner.getData().mGameList.get(i), false);
            }
        }

    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> dataList) {
        for (int i = 0, size = Math.min(owner.expandViews.size(), owner.getData().mGameList.size()); i < size; i++) {
            if (owner.getData().mGameList.get(i).getGameId() == gameId) {
                HorizontalGameExpandView expandView = owner.expandViews.get(i);
                expandView.gameItemView.bindDownloadState(owner.getData().mGameList.get(i), false);
            }
        }
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> dataList) {
        for (int i = 0, size = Math.min(owner.expandViews.size(), owner.getData().mGameList.size()); i < size; i++) {
            if (owner.getData().mGameList.get(i).getGameId() == gameId) {
                HorizontalGameExpandView expandView = owner.expandViews.get(i);
                expandView.gameItemView.bindDownloadState(owner.getData().mGameList.get(i), false);
            }
        }
    }
}
