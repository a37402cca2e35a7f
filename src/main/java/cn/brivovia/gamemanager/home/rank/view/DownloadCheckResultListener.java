/*
 * After a download task check returns, broadcasts the clicked row's game id and view type as a
 * home-page download-recommend message, which each attached GameItemViewHolder receives and
 * compares with its own game.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class DownloadCheckResultListener extends IResultListener {
    final GameDownloadClickListener clickListener;

    DownloadCheckResultListener(GameDownloadClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");
        Bundle args = new Bundle();
        // The id and type are read from the holder when the result arrives, not when the click
        // happened.
        args.putInt("game_id", clickListener.holder.gameItem.getGameId());
        args.putInt("bundle_key_type_id", clickListener.holder.getItemViewType());
        BizMessage bizMessage = new BizMessage("base_biz_home_page_download_recommend");
        bizMessage.bundleData = args;
        GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
    }
}
