package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Result listener for a reservation request. It saves the game locally only when the request
 * reports success.
 */
final class DownloadButtonClickHelper$3 extends IResultListener {
    final DownLoadItemDataWrapper itemDataWrapper;
    final String recId;

    DownloadButtonClickHelper$3(DownLoadItemDataWrapper itemDataWrapper, String recId) {
        this.itemDataWrapper = itemDataWrapper;
        this.recId = recId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A null bundle, or a missing "bundle_param_is_success" key, counts as failure, and
        // nothing is saved.
        boolean result = false;
        if (bundle != null) {
            result = bundle.getBoolean("bundle_param_is_success");
        }

        if (result) {
            // recId is the value captured at construction, not one read from the bundle.
            GameReserveUtil.saveReservedGame(itemDataWrapper.getGameName(), itemDataWrapper
                    .getAppIconUrl(), itemDataWrapper.getPkgName(), itemDataWrapper.getGameId(), recId, itemDataWrapper.getGameStatAnMap());
        }
    }
}
