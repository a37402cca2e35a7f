/*
 * Responds to a download action in the head's game item by pointing the head's recommend view at
 * the game that was acted on.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class LatestHeadDownloadListener implements VerticalGameItemView.DownloadActionListener {
    final SingleGameLatestHead head;

    LatestHeadDownloadListener(SingleGameLatestHead head) {
        this.head = head;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper wrapper, DownloadButtonTextType operateData, DownloadButtonTextType oldDownloadType) {
        // An expanded recommend view is only given the new game. A collapsed one is expanded with
        // a stat record whose game field is the id as text; for example, id 42 becomes "42".
        boolean recommendShowing = head.recommendView.isExpanded();
        if (recommendShowing) {
            head.recommendView.setGameData(wrapper);
        } else {
            head.recommendView.showExpandViewWithStat(wrapper, 1, new StatInfo("", "dj_zxsf", "", wrapper.getGameId() + ""));
        }
    }

}
