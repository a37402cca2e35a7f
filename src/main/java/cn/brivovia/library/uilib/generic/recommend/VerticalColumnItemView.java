/*
 * Column item view holding one download item and the game row view that displays it. It listens
 * for home events only while attached to a window. On each notification it gives the message and a
 * one-element list holding its item to the state dispatcher. The dispatcher calls back a
 * VerticalColumnDownloadListener that rebinds the row.
 */
package cn.brivovia.library.uilib.generic.recommend;

import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class VerticalColumnItemView extends AbsColumnItemView<DownLoadItemDataWrapper> implements NotifyListener {
    DownLoadItemDataWrapper item;

    HorizontalGameItemView gameItemView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with unregisterEvents in onDetachedFromWindow, so a detached view stops receiving
        // notifications.
        HomeEventBinder.registerEvents(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        HomeEventBinder.unregisterEvents(this);
    }

    @Override
    public void onNotify(BizMessage message) {
        // A fresh single-item list and listener are built for every message. The item is added as
        // it is, even when null.
        List<DownLoadItemDataWrapper> list = new ArrayList<>();
        list.add(item);
        GameItemStateDispatcher.getInstance().dispatchEvent(message, list, new VerticalColumnDownloadListener(this));
    }

}
