/*
 * Responds to a recommended-position click result by posting the game id notification, logging
 * stats when allowed, and starting the fly animation. The listener's showStat flag gates only the
 * stats, so the notification and animation happen either way.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

class RecPositionClickResultListener extends IResultListener {
    final RecPositionClickListener listener;

    RecPositionClickResultListener(RecPositionClickListener sender) {
        this.listener = sender;
    }

    @Override
    public void onResult(Bundle resultData) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", listener.item.itemData.getGameId());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(message);

        // When enabled, two records with the same fields are written, ad_down and then ad_click:
        // a1, game id, list position, ad id and ad position id. The int position is sent as text,
        // so 3 becomes "3".
        if (listener.showStat) {
            StatManager.getInstance().recordFields(
                    "ad_down", listener.info.a1
                    , listener.item.itemData.getGameId() + ""
                    , listener.position + ""
                    , listener.info.admId, listener.info.adPosId
            );
            StatManager.getInstance().recordFields(
                    "ad_click", listener.info.a1
                    , listener.item.itemData.getGameId() + ""
                    , listener.position + ""
                    , listener.info.admId, listener.info.adPosId
            );
        }

        if (listener.item.flyAnimationManager != null) {
            listener.item.flyAnimationManager.flyFrom(listener.item.appIcon);
        }
    }
}
