/*
 * Runs when a position-click request returns: it broadcasts the item's game id as a
 * download-recommend notification, then starts the icon fly animation if a manager is set.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class PositionClickResultListener extends IResultListener {
    final PositionClickListener listener;

    PositionClickResultListener(PositionClickListener sender) {
        this.listener = sender;
    }

    @Override
    public void onResult(Bundle resultData) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", listener.item.itemData.getGameId());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(message);

        // The fly animation is optional; with no manager set, the notification still goes out and
        // only the animation is skipped.
        if (listener.item.flyAnimationManager != null) {
            listener.item.flyAnimationManager.flyFrom(listener.item.appIcon);
        }
    }
}
