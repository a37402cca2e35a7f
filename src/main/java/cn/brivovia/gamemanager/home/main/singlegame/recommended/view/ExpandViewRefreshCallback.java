/*
 * Change listener tied to one HorizontalGameExpandView. Whether items are added, changed or
 * removed, it asks that view to redraw its recommendations.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class ExpandViewRefreshCallback implements DataChangeListener {
    final SingleGameRecommendHorizontalViewHolder owner;
    final HorizontalGameExpandView expandView;

    ExpandViewRefreshCallback(SingleGameRecommendHorizontalViewHolder owner, HorizontalGameExpandView expandView) {
        this.owner = owner;
        this.expandView = expandView;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> dataList) {
        // All three callbacks make the same call, so neither the kind of change nor the list
        // contents affect what is redrawn.
        expandView.refreshRecommend();
    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> dataList) {
        expandView.refreshRecommend();

    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> dataList) {
        expandView.refreshRecommend();
    }
}
