package cn.brivovia.gamemanager.home.main.home.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Download button of one recommended game in the download recommend box: runs the button's action
 * with the box's stat info, then records the click the same way the box records the show (to the
 * recommender when the game has a recId, else to the channel with position and count).
 */
final class RecommendButtonClickListener extends DebouncedClickListener {
    final DownloadRecommendView view;
    final DownLoadItemDataWrapper item;
    final String recId;
    final String recPosInPage;
    final String subPageName;

    RecommendButtonClickListener(DownloadRecommendView view, DownLoadItemDataWrapper item, String recId, String recPosInPage, String subPageName) {
        this.view = view;
        this.item = item;
        this.recId = recId;
        this.recPosInPage = recPosInPage;
        this.subPageName = subPageName;
    }

    @Override
    public final void onDebouncedClick(View v) {
        DownloadButtonClickHelper.handleClickByStatInfoPair(v, item, view.stat, view.pageName, recId, v.getContext(), null);
        if (!TextUtils.isEmpty(recId)) {
            StatManager.getInstance().recordArgs("recsys_click", recId);
        } else {
            StatManager.getInstance().recordFields("rec_click", view.channel, item.getGameIdStr(), view.countText, recPosInPage, subPageName);
        }
    }
}
