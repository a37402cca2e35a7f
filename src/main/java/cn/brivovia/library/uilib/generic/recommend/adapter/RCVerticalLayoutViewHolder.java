/*
 * Shows one recommended game as a single horizontal item inside an expand view and keeps its
 * download state current. The constructor nests a HorizontalGameItemView as the expand view's
 * header, and setData2 binds the game. onRecycle subscribes to download events through
 * HomeEventBinder and reports the game as shown once. onDetach2 unsubscribes and closes an open
 * expand view. Each notification is passed to GameItemStateDispatcher together with the current
 * game.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnItem;

import java.util.ArrayList;
import java.util.List;

public class RCVerticalLayoutViewHolder extends RCBaseViewHolder<ColumnItem> implements NotifyListener {

    // item root view

    private LinearLayout container;

    protected ExpandDownloadRecommendView expandView;



    protected HorizontalGameItemView  gameItemView;


    public RCVerticalLayoutViewHolder(View itemView) {
        super(itemView);

        // container
        container = (LinearLayout) itemView;
        container.setOrientation(LinearLayout.VERTICAL);

        expandView = new ExpandDownloadRecommendView(itemView.getContext());

        gameItemView = new HorizontalGameItemView(itemView.getContext());
        gameItemView.setOnClickListener(
                new GameItemClickListener(this)
        );


        // action button
        gameItemView.actionButton.setTag(gameItemView);
        gameItemView.actionButton.setOnClickListener(new ActionButtonClickListener(this));

        // bind expand view
        expandView.setupHeader(gameItemView);

        container.addView(expandView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));


    }


    @Override
    public final void setData2(ColumnItem d) {
        ColumnItem data = (ColumnItem) d;
        super.setData2(data);

        // bind data
        DownLoadItemDataWrapper itemData = data.gameItem;
        // A null game leaves the view showing whatever it was last bound with.
        if (itemData != null) {
            gameItemView.bindData(itemData, false, 0);
        }
    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // register it for subscribe download stat updates
        HomeEventBinder.registerEvents(this);

        // The expanded flag makes the show report fire only on the first call for this item.
        if(!item.expanded){
            item.expanded = true;
            reportShow(item.gameItem);
        }
    }


    @Override
    public final void onDetach2() {
        super.onDetach2();
        // unregister download stat updates
        HomeEventBinder.unregisterEvents(this);

        // Only action style 1 collapses the expand view on detach. This assumes the item has a
        // column style.
        if (item.columnStyle.getActionStyle() == 1 && expandView.isExpanded()) {
            expandView.collapse();
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Reads the game bound at the time of the event; with no game, the message is ignored.
        DownLoadItemDataWrapper originItem = item.gameItem;
        if (originItem != null) {
            List<DownLoadItemDataWrapper> originItems = new ArrayList<>();
            originItems.add(originItem);
            // The dispatcher takes a list, so the single game is wrapped in one. GameStateCallback
            // receives the holder and that game.
            GameItemStateDispatcher.getInstance().dispatchEvent(msg, originItems, new GameStateCallback(this,originItem));
        }
    }

}
