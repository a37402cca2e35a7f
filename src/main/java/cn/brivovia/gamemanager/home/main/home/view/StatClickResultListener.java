package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Result handler that records ad stats or rec stats depending on the StatInfo type.
 */
class StatClickResultListener extends IResultListener {
    final StatClickListener listener;

    StatClickResultListener(StatClickListener sender) {
        this.listener = sender;
    }

    @Override
    public void onResult(Bundle resultData) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", listener.item.itemData.getGameId());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(message);

        // Ad is checked before rec, so an info that qualifies as both records only the ad stats.
        if (StatInfo.isAdStat(listener.info, listener.item.itemData.getGame())) {
            // Ad stats leave the fourth field empty; rec stats put a3 there and use slotId in
            // place of a1.
            StatManager.getInstance().recordFields(
                    "ad_down", listener.info.a1,
                    listener.item.itemData.getGameIdStr(), "",
                    listener.info.admId, listener.info.adPosId
            );
            StatManager.getInstance().recordFields(
                    "ad_click", listener.info.a1,
                    listener.item.itemData.getGameIdStr(), "",
                    listener.info.admId, listener.info.adPosId
            );
        } else if (StatInfo.isRecStat(listener.info)) {
            StatManager.getInstance().recordFields(
                    "rec_down", listener.info.slotId,
                    listener.item.itemData.getGameIdStr(), listener.info.a3,
                    listener.info.admId, listener.info.adPosId
            );
            StatManager.getInstance().recordFields(
                    "rec_click", listener.info.slotId,
                    listener.item.itemData.getGameIdStr(), listener.info.a3,
                    listener.info.admId, listener.info.adPosId
            );
        }

        // The fly animation runs after any stats, and only if a starter is set.
        if (listener.item.flyAnimationManager != null) {
            listener.item.flyAnimationManager.flyFrom(listener.item.appIcon);
        }
    }
}
