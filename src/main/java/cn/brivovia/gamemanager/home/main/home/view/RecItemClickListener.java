/*
 * Handles a debounced download-button click on a VerticalGameItemView using handleClickByStatInfo,
 * with a tag instead of a page title and position. The callback records ad fields for ad items, or
 * recommendation fields for rec stats. The click also records rec_click under the tag on its own.
 * The item's download listener is then given the text type from before and after the click.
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
 * 处理按钮点击和条目下载按钮下载
 */
final class RecItemClickListener extends DebouncedClickListener {
    final StatInfo info;
    final String tag;
    final VerticalGameItemView item;

    RecItemClickListener(VerticalGameItemView verticalGameItemView, StatInfo statInfo, String str) {
        this.item = verticalGameItemView;
        this.info = statInfo;
        this.tag = str;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Captured before the helper may alter the button, so the listener can compare the old and
        // new states.
        DownloadButtonTextType btnTxtTypeOld = this.item.itemButton.textType;
        IResultListener callback = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // Ad stats take priority, so an item counted as an ad never also gets the rec_down
                // and rec_click pair. The ad pair sends "0" where PositionClickListener sends the
                // game id.
                if (StatInfo.isAdStat(info, item.itemData.getGame())) {
                    StatManager.getInstance().recordFields("ad_down", info.a1, item.itemData.getGameIdStr(), "0", info.admId, info.adPosId);
                    StatManager.getInstance().recordFields("ad_click", info.a1, item.itemData.getGameIdStr(), "0", info.admId, info.adPosId);
                } else if (StatInfo.isRecStat(info)) {
                    StatManager.getInstance().recordFields("rec_down", info.slotId, item.itemData.getGameIdStr(), info.a3, info.admId, info.adPosId);
                    StatManager.getInstance().recordFields("rec_click", info.slotId, item.itemData.getGameIdStr(), info.a3, info.admId, info.adPosId);
                }
            }
        };
        DownloadButtonClickHelper.handleClickByStatInfo(view, this.item.itemData, this.info, this.tag, BrivoViaClientApplication.getUpgradedApplication(), callback);
        // Recorded on every click, whichever branch the callback takes, if any.
        StatManager.getInstance().recordWithThree("rec_click", this.tag, this.item.itemData.getGameIdStr(), this.info.a3);
        if (this.item.downloadListener != null) {
            DownloadButtonTextType btnTxtTypeNew = this.item.itemButton.textType;
            this.item.downloadListener.onDownloadAction(this.item.itemData, btnTxtTypeOld, btnTxtTypeNew);
        }
    }
}
