/*
 * When a download task check reports back, broadcasts a "base_biz_home_page_download_recommend"
 * message carrying the clicked row's game id. That is the same notification every attached
 * GameListViewHolder listens for.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;

class RecommendDownloadListener extends IResultListener {

    final GameDownloadClickListener listener;

    RecommendDownloadListener(GameDownloadClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");
        Bundle data = new Bundle();
        // The game is read from the holder when the result arrives, so it is whichever item is
        // bound to that row at that moment.
        data.putInt("game_id", listener.holder.downloadItem.getGameId());
        FrameworkMessage message =
                new FrameworkMessage("base_biz_home_page_download_recommend");
        message.bundleData = data;

        FrameworkRuntime.getInstance().getEnvironment().sendNotification(message);

    }
}
