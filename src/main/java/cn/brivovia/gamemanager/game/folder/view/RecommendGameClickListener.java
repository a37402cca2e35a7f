/*
 * Opens the native game detail page for a recommended game when its item is clicked. It first
 * attaches the recommendation's statistics to the bundle, then asks the framework to close the
 * game folder.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RecommendGameClickListener implements View.OnClickListener {
    final RecommendGameInfoView recommendView;
    final DownLoadItemDataWrapper gameItem;

    RecommendGameClickListener(RecommendGameInfoView recommendView, DownLoadItemDataWrapper gameItem) {
        this.recommendView = recommendView;
        this.gameItem = gameItem;
    }

    @Override
    public final void onClick(View view) {
        // The bundle carries the game id, the wdyxwjj source tag and a download action, with empty
        // strings for the other fields.
        Bundle bundle = GameDetailBundles.forGameRec(this.gameItem.getGameId(), "",
                "wdyxwjj", "", "", "download");
        // statInfo is set by RecommendRequestCallback and is null when the response had no
        // result_stat.
        StatInfo.addStatBeforeGameDetailNativePage(this.recommendView.statInfo, this.gameItem.getGame(), bundle);
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        // Sent after startFragment, so the detail page is requested before the folder-close
        // notification.
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("notification_finish_game_folder"));
    }
}
