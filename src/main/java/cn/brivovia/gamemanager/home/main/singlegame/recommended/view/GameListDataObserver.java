/*
 * Rebinds every game item view of a RecommendBlockView2 when the dispatcher reports that its game
 * list changed, updated or refreshed. The three callbacks do the same work and ignore the list
 * they are passed.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class GameListDataObserver implements DataChangeListener {
    final RecommendBlockView2 holder;

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        // View i is bound to mGameList entry i, read from the holder. The loop runs over the
        // views, not the list, so the list must hold at least as many entries as there are views.
        int size = this.holder.gameItemViews.size();
        for (int i = 0; i < size; i++) {
            this.holder.gameItemViews.get(i).bindData(this.holder.getData().mGameList.get(i));
        }
    }

    GameListDataObserver(RecommendBlockView2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        int size = this.holder.gameItemViews.size();
        for (int i = 0; i < size; i++) {
            this.holder.gameItemViews.get(i).bindData(this.holder.getData().mGameList.get(i));
        }
    }

    @Override
    public final void onItemsRefreshed(List<? extends DownLoadItemDataWrapper> list) {
        int size = this.holder.gameItemViews.size();
        for (int i = 0; i < size; i++) {
            this.holder.gameItemViews.get(i).bindData(this.holder.getData().mGameList.get(i));
        }
    }
}
