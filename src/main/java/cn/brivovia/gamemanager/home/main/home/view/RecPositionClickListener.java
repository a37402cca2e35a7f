/*
 * Public variant of the position-based click handler for a VerticalGameItemView. It passes the
 * page title and position to handleClickByStatInfoPair with a callback that records nothing. It
 * always records rec_click with the page title, game id and position. It then reports the text
 * type from before and after the click to the item's download listener.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

public final class RecPositionClickListener extends DebouncedClickListener {
    final StatInfo info;
    final String pageTitle;
    final int position;
    final boolean showStat;
    final VerticalGameItemView item;

    public RecPositionClickListener(VerticalGameItemView verticalGameItemView, StatInfo statInfo, String str, int i, boolean z) {
        this.item = verticalGameItemView;
        this.info = statInfo;
        this.pageTitle = str;
        this.position = i;
        this.showStat = z;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Taken before the helper runs so the listener can see how the click changed the button.
        DownloadButtonTextType btnTxtTypeOld = this.item.itemButton.textType;
        IResultListener callback = new IResultListener() {
            // The callback is empty, so no ad or recommendation download fields are recorded for
            // this click.
            @Override
            public void onResult(Bundle bundle) {

            }
        };
        DownloadButtonClickHelper.handleClickByStatInfoPair(view, this.item.itemData, this.info, this.pageTitle, this.position + "", BrivoViaClientApplication.getUpgradedApplication(), callback);
        // Unlike in PositionClickListener, this record is unconditional.
        StatManager.getInstance().recordWithThree("rec_click", this.pageTitle, this.item.itemData.getGameId() + "", this.position + "");

        if (this.item.downloadListener != null) {
            DownloadButtonTextType btnTxtTypeNew = this.item.itemButton.textType;
            this.item.downloadListener.onDownloadAction(this.item.itemData, btnTxtTypeOld, btnTxtTypeNew);
        }
    }
}
