package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.genericframework.basic.IResultListener;

class GameRankDownloadResultListener extends IResultListener {
    final GameRankItemClickHandler clickHandler;

    GameRankDownloadResultListener(GameRankItemClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            // The rank panel is rebound only when the check succeeded and the button still shows
            // the download text. All other states are left alone.
            if (clickHandler.rankHolder.downloadButton.textType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
                clickHandler.rankHolder.outer.bindPanelData(clickHandler.rankHolder.outer.panelData);
            }
        }
    }
}
