/*
 * Handles the result of a child game's download-task check. On success the outer holder is rebound
 * to its current panel data, and in every case a home-page download-recommend notification is sent
 * through the framework environment.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class ChildGameDownloadResultListener extends IResultListener {
    final ChildGameDownCallback callback;

    ChildGameDownloadResultListener(ChildGameDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            callback.outer.holder.bindPanelData(callback.outer.holder.panelData);
        }
        // The message carries the wrapper's game id and the holder's item view type, so receivers
        // can tell which game and which panel type it concerns.
        Bundle messageBundle = new Bundle();
        messageBundle.putInt("game_id", callback.wrapper.getGameId());
        messageBundle.putInt("bundle_key_type_id", callback.outer.holder.getItemViewType());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundle = messageBundle;

        GenericFramework.getInstance().getEnvironment().sendNotification(message);
    }
}
