/*
 * On a result from its click listener, posts the item's game id in a download-recommend
 * notification and, if a fly animation manager is present, flies the item's icon.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class RecItemClickResultListener extends IResultListener {
    final RecItemClickListener listener;

    RecItemClickResultListener(RecItemClickListener sender) {
        this.listener = sender;
    }

    @Override
    public void onResult(Bundle resultData) {
        // resultData is ignored; the only payload sent is the game id under the key game_id.
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", listener.item.itemData.getGameId());

        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(message);

        if (listener.item.flyAnimationManager != null) {
            listener.item.flyAnimationManager.flyFrom(listener.item.appIcon);
        }
    }
}
