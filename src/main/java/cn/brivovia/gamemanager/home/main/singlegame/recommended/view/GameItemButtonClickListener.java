/*
 * Click handler for a game's action button inside the horizontal block. For the cnxh block it
 * first records a recommendation click. It then passes the click to DownloadButtonClickHelper,
 * with stat tags built from the holder's current block data.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameItemButtonClickListener implements View.OnClickListener {
    final SingleGameRecommendHorizontalViewHolder owner;
    final DownLoadItemDataWrapper wrapper;

    GameItemButtonClickListener(SingleGameRecommendHorizontalViewHolder owner, DownLoadItemDataWrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // 猜你喜欢
        if ("cnxh".equals(owner.getData().stat)) {
            StatManager.getInstance().recordWithSub("rec_click", owner.getData().statId, wrapper.getGameIdStr());
        }

        StatInfo statInfo = new StatInfo();
        // The stat tag is the block's stat prefixed with dj_, so stat "rtyx" gives "dj_rtyx".
        statInfo.a1 = "dj_" + owner.getData().stat;
        // The result listener wraps this click listener, so it can reach the same holder and
        // wrapper.
        DownloadButtonClickHelper.handleClickByStatInfo(v, wrapper, statInfo, owner.getData().statId, owner.itemView.getContext(), new GameItemDownloadResultListener(this));
    }
}
