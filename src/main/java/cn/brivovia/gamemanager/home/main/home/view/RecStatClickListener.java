/*
 * Debounced download-button click handler for a VerticalGameItemView. It passes no page title and
 * only the position to handleClickByStatInfoPair, with RecStatClickResultListener as its callback.
 * It then records rec_click with the tag, game id, position, action and card id. Finally it
 * reports the button's text type from before and after the click to the item's download listener.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class RecStatClickListener extends DebouncedClickListener {
    final StatInfo info;
    final String action;
    final String cardId;
    final int position;
    final String tag;
    final VerticalGameItemView item;

    /**
     * The argument order differs from the field order: str is the tag, str2 the action and str3
     * the card id.
     */
    RecStatClickListener(VerticalGameItemView verticalGameItemView, StatInfo statInfo, int i, String str, String str2, String str3) {
        this.item = verticalGameItemView;
        this.info = statInfo;
        this.position = i;
        this.tag = str;
        this.action = str2;
        this.cardId = str3;
    }

    @Override
    public final void onDebouncedClick(View view) {
        DownloadButtonTextType btnTxtTypeOld = this.item.itemButton.textType;
        IResultListener callback = new RecStatClickResultListener(this);
        DownloadButtonClickHelper.handleClickByStatInfoPair(view, this.item.itemData, this.info, null, "" + this.position, BrivoViaClientApplication.getUpgradedApplication(), callback);
        StatManager.getInstance().recordFields("rec_click", this.tag, this.item.itemData.getGameId() + "", this.position + "", this.action, this.cardId);
        // Read after the helper so it reflects any change the click made.
        DownloadButtonTextType btnTxtTypeNew = this.item.itemButton.textType;
        if (this.item.downloadListener != null) {
            this.item.downloadListener.onDownloadAction(this.item.itemData, btnTxtTypeOld, btnTxtTypeNew);
        }
    }
}
