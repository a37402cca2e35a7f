/*
 * Announces that a download click's recommendation result arrived by sending the
 * download-recommend notification with the clicked holder's game id and view type. The result
 * Bundle itself is unused.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class RecommendResultListener extends IResultListener {
    final GameDownloadClickListener owner;

    RecommendResultListener(GameDownloadClickListener gameDownloadClickListener) {
        owner = gameDownloadClickListener;
    }

    @Override
    public void onResult(Bundle bundle) {
        Bundle args = new Bundle();
        args.putInt("game_id", owner.holder.item.getGameId());
        args.putInt("bundle_key_type_id", owner.holder.getItemViewType());

        BizMessage msg = new BizMessage("base_biz_home_page_download_recommend");
        msg.bundleData = args;
        // Every subscribed GameViewHolder reacts to this in onNotify.
        GenericFramework.getInstance().getEnvironment().sendNotification(msg);
    }
}
