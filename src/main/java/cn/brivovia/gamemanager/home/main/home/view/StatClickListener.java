/*
 * Debounced download-button click handler whose info and item are assigned by the caller, since it
 * has no constructor that sets them. It passes the stat info's slot id and a3 to
 * handleClickByStatInfoPair, with StatClickResultListener as the callback. It then reports the
 * text type from before and after the click to the item's download listener.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;

final class StatClickListener extends DebouncedClickListener {

    /**
     * Must be non-null before a click, since slotId and a3 are read from it directly.
     */
    StatInfo info;
    VerticalGameItemView item;

    @Override
    public final void onDebouncedClick(final View v) {
        DownloadButtonTextType btnTxtTypeOld = this.item.itemButton.textType;
        IResultListener callback = new StatClickResultListener(this);
        DownloadButtonClickHelper.handleClickByStatInfoPair(v, this.item.itemData, this.info, this.info.slotId, this.info.a3 + "", BrivoViaClientApplication.getUpgradedApplication(), callback);


        if (this.item.downloadListener != null) {
            DownloadButtonTextType btnTxtTypeNew = this.item.itemButton.textType;
            this.item.downloadListener.onDownloadAction(this.item.itemData, btnTxtTypeOld, btnTxtTypeNew);
        }
    }
}
