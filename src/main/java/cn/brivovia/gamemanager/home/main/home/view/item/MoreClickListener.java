/*
 * Handles debounced clicks on a reserved-game row's action button. It passes the row's action
 * button, the model captured at bind time, a fixed key string and the row's context to
 * DownloadButtonClickHelper.handleClickByKeys.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class MoreClickListener extends DebouncedClickListener {
    final HorizontalGameItemView itemView;
    /**
     * This is the model from the bind that created the listener. A later bind installs a new
     * listener instead of updating this one.
     */
    final DownLoadItemDataWrapper wrapper;
    final MyReserveBinder outer;

    MoreClickListener(MyReserveBinder myReserveBinder, HorizontalGameItemView horizontalGameItemView, DownLoadItemDataWrapper mildParam) {
        super();
        outer = myReserveBinder;
        itemView = horizontalGameItemView;
        wrapper = mildParam;
    }

    @Override
    public final void onDebouncedClick(View v) {
        DownloadButtonClickHelper.handleClickByKeys(itemView.actionButton, wrapper, "grzy_wdyx_list", "", "", itemView.getContext());
    }
}
