/*
 * Binds the shared parts of a horizontal game row and is the parent of most binders here.
 * bindViews caches three optional child views. bindData hides the rank and hot-degree views,
 * passes core info, activity icons and download state to the ItemDelegate, then fills the
 * game-type label. recycle passes false to the same download-state call that bindData made with
 * true.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public class BaseItemBinder implements GameItemBinder {
    private View hotDegreeView;
    private View rankView;
    private TextView gameTypeView;

    @Override
    public void bindViews(HorizontalGameItemView itemView) {
        rankView = itemView.findViewById(R.id.tvRank);
        hotDegreeView = itemView.findViewById(R.id.tv_hot_degree);
        gameTypeView = itemView.findViewById(R.id.tvGameType);
    }

    @Override
    public void bindData(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        // Each cached view may be null, because the layout may lack it or because a subclass
        // overrides bindViews without calling super, so every use is guarded.
        if (rankView != null) {
            rankView.setVisibility(View.GONE);
        }
        if (hotDegreeView != null) {
            hotDegreeView.setVisibility(View.GONE);
        }
        wrapper.bindCoreInfo(noMoreData, model);
        wrapper.bindActivityIcons(model);
        wrapper.bindOwnerDownloadState(model, true);
        if (gameTypeView != null) {
            gameTypeView.setText(model.getTvGameTypeText(false));
        }
    }

    @Override
    public void recycle(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model) {
        delegate.bindOwnerDownloadState(model, false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
