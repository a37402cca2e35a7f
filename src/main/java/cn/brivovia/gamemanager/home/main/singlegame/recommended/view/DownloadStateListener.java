/*
 * Reacts to a download button changing state on one of RecommendBlockView2's game items by showing
 * the holder's shared download view for that game.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadStateListener implements VerticalGameItemView.DownloadActionListener {
    final RecommendBlockView2 holder;

    DownloadStateListener(RecommendBlockView2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper wrapper, DownloadButtonTextType oldTextType, DownloadButtonTextType newTextType) {
        // Only a change away from the download or upgrade label counts; every other old label is
        // ignored, whatever the new one is.
        if (oldTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD || oldTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE) {
            // An already expanded view is just pointed at the new game. Otherwise it is expanded
            // with stat info carrying the scene subtitle and the game id as a string.
            if (this.holder.downloadView.isExpanded()) {
                this.holder.downloadView.setGameData(wrapper);
            } else {
                this.holder.downloadView.showExpandViewWithStat(wrapper, 1, new StatInfo("", this.holder.downloadView.sceneSubtitle, "", wrapper.getGameId() + ""));
            }
        }
    }
}
