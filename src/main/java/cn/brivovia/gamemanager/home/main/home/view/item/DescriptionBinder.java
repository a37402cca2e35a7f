/*
 * Fills a row with the game's icon, name and description text, with none of BaseItemBinder's
 * download-state handling, so recycle has nothing to undo.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public final class DescriptionBinder implements GameItemBinder {
    TextView descView;
    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        descView = itemView.findViewById(R.id.tvAppDesc);
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {}

    @Override
    public final int getLayoutId() {
        return 0;
    }

    /**
     * descView must already have been found by bindViews. The divider is hidden when noMoreData is
     * true, for the last row, and shown otherwise.
     */
    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        wrapper.owner.appIcon.setImageURL(model.getGame().getIconUrl(), wrapper.owner.imageOptions);
        descView.setText(model.getGame().getDescription());
        wrapper.owner.appNameView.setText(model.getGameName());
        wrapper.owner.dividerView.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
    }

}
