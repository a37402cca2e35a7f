package cn.brivovia.gamemanager.home.main.home.view.item;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Fills a {@link HorizontalGameItemView} in one style: the layout it inflates (0 keeps the view's
 * own), the child views it looks up, and how an item is shown and released.
 */
public interface GameItemBinder {

    void bindViews(HorizontalGameItemView itemView);

    /**
     * Called by the item view once its layout is inflated.
     */
    default void attachView(HorizontalGameItemView itemView) {
        bindViews(itemView);
    }

    void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position);

    /**
     * The older single-item form: shown as the first item, not an editor's choice.
     */
    default void bindItem(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model) {
        bindData(delegate, model, false, 0);
    }

    void recycle(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model);

    int getLayoutId();
}
