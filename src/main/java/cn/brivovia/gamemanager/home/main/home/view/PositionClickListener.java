/*
 * Handles a debounced click on a VerticalGameItemView's download button. The click helper acts on
 * the item with its stat info, page title and position, and an ad-stat callback records download
 * and click fields. An optional rec_click record follows. The item's download listener then gets
 * the button's text type from before and after the click.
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

/**
 * 处理按钮点击和条目下载按钮下载(包括统计)
 */
final class PositionClickListener extends DebouncedClickListener {
    final StatInfo info;
    final String pageTitle;
    final int position;
    final boolean showStat;
    final VerticalGameItemView item;

    PositionClickListener(VerticalGameItemView verticalGameItemView, StatInfo statInfo, String str, int i, boolean z) {
        this.item = verticalGameItemView;
        this.info = statInfo;
        this.pageTitle = str;
        this.position = i;
        this.showStat = z;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Read before the helper runs because the helper may change the button. Comparing it with
        // the value read afterwards lets the listener tell what the click did.
        DownloadButtonTextType btnTxtTypeOld = this.item.itemButton.textType;
        IResultListener callback = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Only ad items get ad_down and ad_click. The game id is sent both in its string
                // form and as the number turned into text.
                if (StatInfo.isAdStat(info, item.itemData.getGame())) {
                    StatManager.getInstance().recordFields("ad_down", info.a1, item.itemData.getGameIdStr(), "" + item.itemData.getGameId(), info.admId, info.adPosId);
                    StatManager.getInstance().recordFields("ad_click", info.a1, item.itemData.getGameIdStr(), "" + item.itemData.getGameId(), info.admId, info.adPosId);
                }
            }
        };
        DownloadButtonClickHelper.handleClickByStatInfoPair(view, this.item.itemData, this.info, this.pageTitle, this.position + "", BrivoViaClientApplication.getUpgradedApplication(), callback);

        // showStat gates only this rec_click record, not the ad records in the callback.
        if (this.showStat) {
            StatManager.getInstance().recordWithThree("rec_click", this.pageTitle, this.item.itemData.getGameId() + "", this.position + "");
        }

        if (this.item.downloadListener != null) {
            DownloadButtonTextType btnTxtTypeNew = this.item.itemButton.textType;
            this.item.downloadListener.onDownloadAction(this.item.itemData, btnTxtTypeOld, btnTxtTypeNew);
        }
    }
}
