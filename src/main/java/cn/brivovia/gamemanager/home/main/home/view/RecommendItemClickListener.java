package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Opens the detail page of one recommended game in the download recommend box, with the box's
 * stat info, and records the click (to the recommender when the game has a recId).
 */
final class RecommendItemClickListener implements View.OnClickListener {
    final DownloadRecommendView view;
    final DownLoadItemDataWrapper item;
    final String recId;

    RecommendItemClickListener(DownloadRecommendView view, DownLoadItemDataWrapper item, String recId) {
        this.view = view;
        this.item = item;
        this.recId = recId;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = GameDetailBundles.forGameStatInfos(item.getGameId(), "", "", view.stat, null, null);
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        if (!TextUtils.isEmpty(recId)) {
            StatManager.getInstance().recordArgs("recsys_click", recId);
        } else {
            StatManager.getInstance().recordWithThree("rec_click", view.channel, item.getGameIdStr(), view.countText);
        }
    }
}
