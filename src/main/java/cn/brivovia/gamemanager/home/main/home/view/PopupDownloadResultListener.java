/*
 * Handles the result of a popup ad download request by broadcasting that the download fly
 * animation has ended and recording an ad_down stat built from the ad held by the requesting
 * listener's owner.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

class PopupDownloadResultListener extends IResultListener {
    final PopupDownloadRequestListener requestListener;

    PopupDownloadResultListener(PopupDownloadRequestListener sender) {
        this.requestListener = sender;
    }

    /**
     * resultData is not read; the game, ad and position ids come from owner.adm and are sent as
     * strings, with an empty fourth field.
     */
    @Override
    public void onResult(Bundle resultData) {
        GenericFramework.getInstance().getEnvironment()
                .sendNotification(BizMessage.create("base_biz_download_fly_animation_end"));

        StatManager.getInstance().recordFields(
                "ad_down", "sy_tcgg",
                String.valueOf(requestListener.owner.adm.gameId),
                "",
                String.valueOf(requestListener.owner.adm.admId),
                String.valueOf(requestListener.owner.adm.adpId));
    }
}
