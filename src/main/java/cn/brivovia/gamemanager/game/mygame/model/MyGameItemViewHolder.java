/*
 * List row for a downloadable game. It binds a download wrapper to a HorizontalGameItemView, wires
 * the action button to the pay flow and the row to the detail page, and redraws on business
 * notifications. onViewCreated sets gameItemView, which bindData uses. Events are registered in
 * onRecycle and unregistered in onDetach2.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;

public final class MyGameItemViewHolder extends ItemViewHolder implements NotifyListener {
    HorizontalGameItemView gameItemView;
    DownLoadItemDataWrapper wrapper;

    @Override
    public final void bindData(Object obj) {
        DownLoadItemDataWrapper dataWrapper = (DownLoadItemDataWrapper) obj;
        super.bindData(dataWrapper);
        // The wrapper's download state is refreshed before the wrapper is stored and drawn, so the
        // first draw shows the current state.
        DownloadStateManager.getInstance().refreshWrapper(dataWrapper);
        this.wrapper = dataWrapper;
        this.gameItemView.bindData(dataWrapper, false, -1);
        // A new listener is set on each bind; it reads the holder's wrapper only when clicked.
        this.gameItemView.actionButton.setOnClickListener(new DownloadClickListener(this));
    }

    public MyGameItemViewHolder(HorizontalGameItemView horizontalGameItemView) {
        super(horizontalGameItemView);
    }

    @Override
    public final void onViewCreated(final View view) {
        super.onViewCreated(view);
        this.gameItemView = (HorizontalGameItemView) this.itemView;
        this.gameItemView.setOnClickListener(new GameDetailClickListener(this));
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        HomeEventBinder.registerEvents(this);
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        HomeEventBinder.unregisterEvents(this);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        // Each notification is dispatched with a one-element list holding this row's wrapper, and
        // DownloadListListener redraws the row in response.
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.wrapper);
        GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, arrayList, new DownloadListListener(this));
    }
}
