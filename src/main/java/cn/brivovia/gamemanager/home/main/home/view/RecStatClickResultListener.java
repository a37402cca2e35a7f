/*
 * Reacts to a recommendation click result by broadcasting the game id as a download-recommend
 * notification, logging one rec_down record from the listener's stored values, and flying the icon
 * when an animation manager exists. Unlike the position listener, no flag gates this stat.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

class RecStatClickResultListener extends IResultListener {
    final RecStatClickListener listener;

    RecStatClickResultListener(RecStatClickListener sender) {
        this.listener = sender;
    }

    @Override
    public void onResult(Bundle resultData) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", listener.item.itemData.getGameId());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(message);

        // Fields are sent in order: tag, game id, position, action, card id. No click stat is
        // recorded here.
        StatManager.getInstance().recordFields(
                "rec_down", listener.tag
                , listener.item.itemData.getGameId() + ""
                , listener.position + ""
                , listener.action
                , listener.cardId);

        // A null manager skips only the animation; the notification and the stat have already been
        // sent.
        if (listener.item.flyAnimationManager != null) {
            listener.item.flyAnimationManager.flyFrom(listener.item.appIcon);
        }
    }
}
